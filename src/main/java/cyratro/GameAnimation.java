package cyratro;

import java.util.TimerTask;

/**
 * The game's clock. Each run repaints the canvas, and each paint is one game tick.
 */
public class GameAnimation extends TimerTask {

    MyGameCanvas GC;

    GameAnimation(MyGameCanvas canvas) {
        GC = canvas;
    }

    public void run() {
        GC.repaint();
    }
}
