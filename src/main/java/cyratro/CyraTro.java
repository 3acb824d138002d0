package cyratro;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It starts on the loading screen, which hands on to the menu.
 */
public class CyraTro extends MIDlet {

    MenuCanvas menu;

    protected void startApp() {
        // startApp runs again after a pause, and then the current screen stays.
        if (Display.getDisplay(this).getCurrent() == null) {
            Display.getDisplay(this).setCurrent(new LoadingCanvas(this));
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void StartMenuScreen() {
        if (menu == null) {
            menu = new MenuCanvas(this);
        }
        Display.getDisplay(this).setCurrent(menu);
    }
}
