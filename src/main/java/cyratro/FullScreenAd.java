package cyratro;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen ad that MyGameCanvas shows after a cleared stage, a loss and a win. The ad
 * network is not rebuilt: the ad is a placeholder image and its link a plain address. A loaded ad
 * is shown once.
 */
public class FullScreenAd {

    public static Image adImage;
    public String adURL = "http://example.com/fullscreen";
    public Font SkipFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    int ScreenH;
    CyraTro AppMidlet;

    public FullScreenAd(CyraTro appMidlet) {
        this.AppMidlet = appMidlet;
    }

    public void LoadImages(int w, int h) {
        ScreenH = h;
        try {
            adImage = LoadingCanvas.scaleImage(Image.createImage("/res/ads/fullscreen.png"), w, h);
        } catch (IOException ex) {
            // Without an ad the game goes on without one.
            System.out.println("Exception LoadImages--FullScreenAd " + ex);
        }
    }

    /**
     * Draws the ad over the whole screen, with "Skip" at the bottom left, over the left soft key.
     */
    public void DrawFullScreenAd(Graphics g) {
        g.drawImage(adImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0, 0, 0);
        g.fillRect(0, ScreenH - SkipFont.getHeight(), SkipFont.stringWidth("Skip") + 4, SkipFont.getHeight());
        g.setColor(255, 255, 255);
        g.setFont(SkipFont);
        g.drawString("Skip", 2, ScreenH, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * The left soft key closes the ad and OK opens its link.
     */
    public void keyPressed(int keyCode) {
        if (keyCode == -6) {
            close();
        } else if (keyCode == -5) {
            openURL();
        }
    }

    /**
     * A tap on "Skip" closes the ad, a tap elsewhere opens its link.
     */
    public void pointerReleased(int x, int y) {
        if (x < SkipFont.stringWidth("Skip") + 4 && y > ScreenH - SkipFont.getHeight()) {
            close();
        } else {
            openURL();
        }
    }

    /**
     * Play resumes after a stage. After a loss or a win no ad is left, so the result screen shows.
     */
    void close() {
        adImage = null;
        MyGameCanvas.CurrentScreen = MyGameCanvas.GScreen;
        MyGameCanvas.gameBeginB = true;
    }

    void openURL() {
        try {
            AppMidlet.platformRequest(adURL);
        } catch (Exception ee) {
        }
    }
}
