package cyratro;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The first screen. It loads the images that the menu and every game share, then hands on to the
 * menu.
 */
public class LoadingCanvas extends Canvas implements Runnable {

    public int ScreenH = Constants.CANVAS_HEIGHT;
    public int ScreenW = Constants.CANVAS_WIDTH;
    /**
     * The pause button holds two frames side by side, the back button one. Both fit the height of
     * the bottom banner strip they sit in.
     */
    public static Image pause;
    public static Image back;
    /**
     * Built from pause by MyGameCanvas.createSprite.
     */
    public static Sprite pauseSprite;
    CyraTro AppMidlet;

    LoadingCanvas(CyraTro appMidlet) {
        setFullScreenMode(true);
        this.AppMidlet = appMidlet;
        new Thread(this).start();
    }

    public void run() {
        int bannerH = 50 - MenuCanvas.AdsHeightDisplacement;
        try {
            pause = scaleImage(Image.createImage("/res/items/buttons/pause.png"), 2 * bannerH, bannerH);
            back = scaleImage(Image.createImage("/res/items/buttons/back.png"), bannerH, bannerH);
            MenuCanvas.topAdImage = scaleImage(Image.createImage("/res/ads/top.png"), ScreenW, bannerH);
            MenuCanvas.bottomAdImage = scaleImage(Image.createImage("/res/ads/bottom.png"), ScreenW, bannerH);
            MenuCanvas.resultImage = scaleImage(Image.createImage("/res/items/score/result.png"), ScreenW * 3 / 4, ScreenH / 4);
        } catch (IOException ex) {
            System.out.println("Exception run--LoadingCanvas " + ex);
        }
        AppMidlet.StartMenuScreen();
    }

    protected void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }

    /**
     * Returns the image scaled to exactly w x h by nearest neighbour, alpha kept.
     */
    public static Image scaleImage(Image src, int w, int h) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int[] srcRGB = new int[srcW * srcH];
        src.getRGB(srcRGB, 0, srcW, 0, 0, srcW, srcH);
        int[] rgb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                rgb[y * w + x] = srcRGB[(y * srcH / h) * srcW + x * srcW / w];
            }
        }
        return Image.createRGBImage(rgb, w, h, true);
    }
}
