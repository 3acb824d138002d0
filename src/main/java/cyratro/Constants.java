package cyratro;

/**
 * The one display size the game is laid out for. MyGameCanvas shows a notice instead of the game
 * at any other size.
 */
public class Constants {

    public static final int CANVAS_WIDTH = 240;
    public static final int CANVAS_HEIGHT = 320;
}
