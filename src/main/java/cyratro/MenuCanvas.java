package cyratro;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu, and the holder of the banners that the game shows. The ad network is not rebuilt:
 * the banners are placeholder images and their links plain addresses.
 */
public class MenuCanvas extends Canvas {

    public int ScreenH = Constants.CANVAS_HEIGHT;
    public int ScreenW = Constants.CANVAS_WIDTH;
    // Set by the same rule as MyGameCanvas.AdsHeightDisplacement, so each banner is
    // 50 - AdsHeightDisplacement high.
    public static int AdsHeightDisplacement = Constants.CANVAS_HEIGHT <= 320 ? 15 : 0;
    /**
     * The game's two banners, and the links they open.
     */
    public static Image bottomAdImage;
    public static Image topAdImage;
    public static String topAdURL = "http://example.com/top";
    public static String bottomAdURL = "http://example.com/bottom";
    /**
     * The image behind the result text.
     */
    public static Image resultImage;
    public Font MenuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    CyraTro AppMidlet;
    MyGameCanvas GC;

    MenuCanvas(CyraTro appMidlet) {
        setFullScreenMode(true);
        this.AppMidlet = appMidlet;
    }

    protected void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, ScreenW, ScreenH);
        g.setColor(0, 255, 0);
        g.drawRect(ScreenW / 4, ScreenH / 2 - MenuFont.getHeight(), ScreenW / 2, 2 * MenuFont.getHeight());
        g.setColor(255, 255, 255);
        g.setFont(MenuFont);
        g.drawString("Play", ScreenW / 2, ScreenH / 2 - MenuFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == -5) {
            Play();
        }
    }

    protected void pointerReleased(int x, int y) {
        if (x > ScreenW / 4 && x < ScreenW * 3 / 4 && y > ScreenH / 2 - MenuFont.getHeight() && y < ScreenH / 2 + MenuFont.getHeight()) {
            Play();
        }
    }

    /**
     * Every Play starts a fresh game on a new MyGameCanvas, and stops the clock of the last one.
     */
    void Play() {
        if (GC != null) {
            GC.timer1.cancel();
        }
        MyGameCanvas.CurrentScreen = MyGameCanvas.GScreen;
        GC = new MyGameCanvas(AppMidlet);
        Display.getDisplay(AppMidlet).setCurrent(GC);
    }
}
