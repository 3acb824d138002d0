/*
 * Drives the real MIDlet inside a headless MicroEmulator that is started once for the whole class,
 * then checks the menu, aiming, shots, hits, life, stages, pause, the banners, the full-screen ad
 * and the display-size notice. The helpers chain together: waitFor polls the current screen, play
 * and start enter a game and cancel its clock, tick paints synchronously, and press waits on the
 * event queue. Statics such as MyGameCanvas.score, FullScreenAd.adImage and the requests list
 * carry over from one test to the next. Each test therefore enters the game through the menu and
 * sets any other state it relies on.
 */
package cyratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/**
 * Plays the jobs of the game inside MicroEmulator. Keys and taps go through the emulator's display
 * as the window sends them. Except where the clock itself is under test, a test stops the game's
 * clock and ticks it one paint at a time.
 */
public class CyraTroTest {

    /**
     * Found by polling MIDletBridge, because Headless.main starts the MIDlet on the emulator's own
     * threads.
     */
    static CyraTro midlet;
    /**
     * The value of the first waitFor. StartMenuScreen reuses a single MenuCanvas, so later returns
     * to the menu give this same object.
     */
    static MenuCanvas firstScreenAfterLoading;
    /** What the device was asked to open through platformRequest. */
    static List<String> requests = new Vector<String>();

    @BeforeClass
    public static void startMIDlet() throws Exception {
        // With AWT headless, the emulator runs without a window or a screen.
        System.setProperty("java.awt.headless", "true");
        // Records the text of each emulator message. requests is a Vector, so each add from the
        // listener and each read from a test is synchronized.
        Message.addListener((level, title, text, throwable) -> requests.add(text));
        // 240 x 320 matches Constants, the only size at which the game shows. The system class
        // loader lets the test read the same statics that the MIDlet writes.
        Headless.main(new String[]{"--resizableDevice", "240", "320", "--appclassloader", "system", "cyratro.CyraTro"});
        // At most 200 polls of 50 ms, about ten seconds.
        for (int i = 0; i < 200 && midlet == null; i++) {
            midlet = (CyraTro) MIDletBridge.getCurrentMIDlet();
            Thread.sleep(50);
        }
        // LoadingCanvas shows the menu only after its images are loaded, so this also waits for
        // the images checked by the first test.
        firstScreenAfterLoading = waitFor(MenuCanvas.class);
    }

    static DisplayAccess display() {
        // Events sent through this reach the current canvas as the emulator window would send
        // them.
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    @SuppressWarnings("unchecked")
    static <T extends Displayable> T waitFor(Class<T> screen) throws InterruptedException {
        // About ten seconds of polling before the test fails with the name of the screen class.
        for (int i = 0; i < 200; i++) {
            Displayable current = Display.getDisplay(midlet).getCurrent();
            if (screen.isInstance(current)) {
                return (T) current;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getSimpleName() + " never showed");
    }

    static void waitForRequest(String url) throws InterruptedException {
        // Searches the whole list's text, so the URL may sit anywhere inside any message; this
        // waits up to about five seconds.
        for (int i = 0; i < 100 && !requests.toString().contains(url); i++) {
            Thread.sleep(50);
        }
        assertTrue(requests + " holds no request for " + url, requests.toString().contains(url));
    }

    /** Play from the menu, with the game's clock stopped so that the test ticks it. */
    static MyGameCanvas play() throws InterruptedException {
        // Works from inside a game too, since it shows the same menu again; waitFor makes sure the
        // menu is current before the key arrives.
        midlet.StartMenuScreen();
        waitFor(MenuCanvas.class);
        // MenuCanvas starts a game on -5, the OK key.
        display().keyPressed(-5);
        MyGameCanvas game = waitFor(MyGameCanvas.class);
        // After this only tick advances the game. Any ticks the timer ran before the cancel only
        // shorten the ready phase.
        game.timer1.cancel();
        return game;
    }

    /** Play, past the ready image. */
    static MyGameCanvas start() throws InterruptedException {
        MyGameCanvas game = play();
        // Cleared so that waitForRequest only sees requests made after this point.
        requests.clear();
        // The ready image lasts 32 ticks, so 32 here always reaches play.
        tick(game, 32);
        assertFalse(game.gameReadyB);
        return game;
    }

    /** One game tick: one paint, after every key and tap sent before it. */
    static void tick(MyGameCanvas game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // serviceRepaints blocks until the paint is done, so each loop pass is exactly one
            // tick.
            game.repaint();
            game.serviceRepaints();
        }
    }

    /**
     * A key press repaints, and each paint is a game tick, so the press is a tick of its own. This
     * waits until the key is handled and its paint is done.
     */
    static void press(MyGameCanvas game, int key) throws InterruptedException {
        display().keyPressed(key);
        CountDownLatch handled = new CountDownLatch(1);
        // callSerially runs after the key event already queued, so the latch opens only once
        // keyPressed has been handled.
        Display.getDisplay(midlet).callSerially(handled::countDown);
        handled.await();
        // Finishes the repaint the key asked for, which is the press's own tick.
        game.serviceRepaints();
    }

    /** Ticks until the shot ends, and returns where it was last seen. */
    static int[] flyOut(MyGameCanvas game, Sprite bullet) {
        int[] last = new int[2];
        // At most 20 ticks. The last position recorded is the last one at which the shot was still
        // visible.
        for (int i = 0; i < 20 && bullet.isVisible(); i++) {
            last[0] = bullet.getX();
            last[1] = bullet.getY();
            tick(game, 1);
        }
        assertFalse(bullet.isVisible());
        assertFalse(game.FireB);
        return last;
    }

    /** After one more tick the first bat, shown again by then, has moved on. */
    static void assertPlayGoesOn(MyGameCanvas game) {
        // This tick count is before the extra tick, by which time the bat must be moving.
        int y = game.gameBat[0].getSprite().getY();
        tick(game, 1);
        assertTrue(game.gameBat[0].getSprite().getY() != y);
    }

    static void tap(int x, int y) {
        // MenuCanvas and FullScreenAd act on the release, the game's buttons on the press.
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    static void resize(int w, int h) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, w, h));
        display().sizeChanged();
    }

    @Test
    public void startLoadsTheSharedImagesThenShowsTheMenu() {
        assertNotNull(firstScreenAfterLoading);
        assertNotNull(LoadingCanvas.pause);
        assertNotNull(LoadingCanvas.back);
        assertNotNull(MenuCanvas.resultImage);
        // The banners fill the strips that the game keeps for them.
        assertEquals(240, MenuCanvas.bottomAdImage.getWidth());
        // 50 - 15 = 35, because a height of 320 gives an AdsHeightDisplacement of 15.
        assertEquals(35, MenuCanvas.bottomAdImage.getHeight());
        assertEquals(35, MenuCanvas.topAdImage.getHeight());
    }

    @Test
    public void playShowsAFreshGameThatTheClockRuns() throws InterruptedException {
        midlet.StartMenuScreen();
        waitFor(MenuCanvas.class);
        display().keyPressed(-5);
        MyGameCanvas game = waitFor(MyGameCanvas.class);
        // The finally cancels the real clock, so a failure leaves no timer running into later
        // tests.
        try {
            assertEquals(1, game.stageNo);
            assertEquals(0, (int) MyGameCanvas.score);
            assertEquals(80, game.Life);
            assertTrue(game.gameReadyB);
            // 32 ticks of 50 ms; the bats then begin to fall.
            for (int i = 0; i < 100 && game.gameReadyB; i++) {
                Thread.sleep(50);
            }
            assertFalse(game.gameReadyB);
            for (int i = 0; i < 100 && game.gameBat[0].getSprite().getY() == 0; i++) {
                Thread.sleep(50);
            }
            assertTrue(game.gameBat[0].getSprite().getY() > 0);
        } finally {
            game.timer1.cancel();
        }
    }

    @Test
    public void aimTurnsFiveDegreesATickAndStopsAtTheLimits() throws InterruptedException {
        MyGameCanvas game = start();
        Sprite canon = game.gameCanon.getSprite();
        // The aim starts at 270 and one tick adds 5. The frame is (angle - 200) / 5, so 275 gives
        // frame 15 and 340 gives frame 28.
        press(game, Canvas.KEY_NUM6);
        assertEquals(275, game.angle[0]);
        assertEquals(15, canon.getFrame());
        // Twenty more ticks would reach 375, but the aim stops at 340.
        tick(game, 20);
        assertEquals(340, game.angle[0]);
        assertEquals(28, canon.getFrame());
        display().keyReleased(Canvas.KEY_NUM6);
        display().keyPressed(Canvas.KEY_NUM4);
        // Forty ticks down from 340 would reach 140, but the aim stops at 200, which is frame 0.
        tick(game, 40);
        assertEquals(200, game.angle[0]);
        assertEquals(0, canon.getFrame());
        display().keyReleased(Canvas.KEY_NUM4);
        // A press right of the cannon turns it until the release.
        display().pointerPressed(230, 200);
        tick(game, 2);
        assertEquals(210, game.angle[0]);
        display().pointerReleased(230, 200);
        tick(game, 2);
        assertEquals(210, game.angle[0]);
    }

    @Test
    public void aShotFliesAlongTheAimUntilItLeavesTheField() throws InterruptedException {
        MyGameCanvas game = start();
        Sprite bullet = game.gameBullet[0].getSprite();
        display().keyPressed(Canvas.KEY_NUM5);
        // The shot shows within two ticks, then climbs 40 a tick with x unchanged while aimed at
        // 270.
        tick(game, 2);
        assertTrue(bullet.isVisible());
        int x = bullet.getX();
        int y = bullet.getY();
        tick(game, 1);
        assertEquals(x, bullet.getX());
        assertEquals(y - 40, bullet.getY());
        // The top banner strip ends at y 35.
        assertTrue(flyOut(game, bullet)[1] < 35);
        // Turning ends a shot in flight, and the next shot starts again at the muzzle.
        press(game, Canvas.KEY_NUM5);
        tick(game, 2);
        // The aim was 270, and this tick turns it to 265.
        press(game, Canvas.KEY_NUM4);
        assertFalse(bullet.isVisible());
        display().keyReleased(Canvas.KEY_NUM4);
        press(game, Canvas.KEY_NUM5);
        Sprite canon = game.gameCanon.getSprite();
        assertEquals(canon.getY() + canon.getHeight() / 3, bullet.getY());
        // Aimed right, the shot leaves by the right edge.
        display().keyPressed(Canvas.KEY_NUM6);
        // 265 + 14 x 5 = 335, still inside the 340 limit, so the shot slants to the right.
        tick(game, 14);
        display().keyReleased(Canvas.KEY_NUM6);
        display().keyPressed(Canvas.KEY_NUM5);
        tick(game, 1);
        assertTrue(flyOut(game, bullet)[0] > 240);
    }

    @Test
    public void aHitHidesTheBatShowsTheBlastAndScoresTen() throws InterruptedException {
        MyGameCanvas game = start();
        Sprite bat = game.gameBat[0].getSprite();
        Sprite blast = game.gameBlast.getSprite();
        // Places the bat straight above the cannon's x, in the path of the shot at 270.
        bat.setPosition(game.gameCanon.getSprite().getX(), 120);
        bat.setVisible(true);
        display().keyPressed(Canvas.KEY_NUM5);
        // Up to ten ticks for the shot to reach the bat at y 120.
        for (int i = 0; i < 10 && !blast.isVisible(); i++) {
            tick(game, 1);
        }
        assertTrue(blast.isVisible());
        assertEquals(10, (int) MyGameCanvas.score);
        assertFalse(bat.isVisible());
        // Two ticks later the blast is gone.
        tick(game, 2);
        assertFalse(blast.isVisible());
        // The bat comes back when the tick count reaches a multiple of 25.
        tick(game, 25);
        assertTrue(bat.isVisible());
    }

    @Test
    public void eachMissShortensLifeAndNoLifeEndsOnTheResult() throws InterruptedException {
        MyGameCanvas game = start();
        // With no ad loaded, the loss goes straight to the result without an ad first.
        FullScreenAd.adImage = null;
        Sprite bat = game.gameBat[0].getSprite();
        // Life starts at 80, and each bat set on the bottom edge costs 10: eight misses go 70, 60
        // and so on down to 0.
        for (int life = 70; life >= 0; life -= 10) {
            bat.setPosition(bat.getX(), 320 - bat.getHeight());
            bat.setVisible(true);
            tick(game, 1);
            assertEquals(life, game.Life);
        }
        assertTrue(game.gameoverB);
        assertFalse(game.gameExitB);
        // The result waits 60 ticks before gameExitB is set.
        tick(game, 60);
        assertTrue(game.gameExitB);
    }

    @Test
    public void eachStageRefillsLifeAndPlayGoesOn() throws InterruptedException {
        MyGameCanvas game = start();
        FullScreenAd.adImage = null;
        // Each score clears one more stage. Life is set to 30 to show the refill to 80 after 1 +
        // 49 ticks.
        int[] stageScores = {250, 500, 1000};
        for (int stage = 0; stage < stageScores.length; stage++) {
            MyGameCanvas.score = stageScores[stage];
            game.Life = 30;
            tick(game, 1);
            assertTrue(game.nextLevelB);
            assertEquals(stage + 2, game.stageNo);
            tick(game, 49);
            assertFalse(game.nextLevelB);
            assertEquals(80, game.Life);
            assertPlayGoesOn(game);
        }
    }

    @Test
    public void fifteenHundredPointsWin() throws InterruptedException {
        MyGameCanvas game = start();
        FullScreenAd.adImage = null;
        // Stage 4 with 1500 points is a win rather than a stage clear.
        game.stageNo = 4;
        MyGameCanvas.score = 1500;
        tick(game, 1);
        assertTrue(game.gamewinB);
        tick(game, 60);
        assertTrue(game.gameExitB);
        assertFalse(game.gameoverB);
    }

    @Test
    public void pauseStopsTheGameAndEveryResumeGoesOn() throws InterruptedException {
        MyGameCanvas game = start();
        Sprite bat = game.gameBat[0].getSprite();
        bat.setVisible(true);
        // Star pauses and pound resumes. The pause button's frame is 0 while paused and 1 while
        // playing.
        display().keyPressed(Canvas.KEY_STAR);
        tick(game, 1);
        assertEquals(0, LoadingCanvas.pauseSprite.getFrame());
        int y = bat.getY();
        tick(game, 3);
        assertEquals(y, bat.getY());
        display().keyPressed(Canvas.KEY_POUND);
        tick(game, 1);
        assertEquals(1, LoadingCanvas.pauseSprite.getFrame());
        assertTrue(bat.getY() > y);
        // The bottom-left button pauses, the centre pause image resumes.
        tap(5, 315);
        tick(game, 1);
        assertTrue(MyGameCanvas.gamePauseB);
        tap(120, 160);
        tick(game, 1);
        assertFalse(MyGameCanvas.gamePauseB);
        // Down pauses, Up comes back to the game and OK resumes; the button resumes too.
        display().keyPressed(-2);
        display().keyPressed(-1);
        tick(game, 1);
        assertTrue(MyGameCanvas.gamePauseB);
        display().keyPressed(-5);
        tick(game, 1);
        assertFalse(MyGameCanvas.gamePauseB);
        // Two taps on the button pause and then resume within one tick, leaving frame 1 showing.
        tap(5, 315);
        tap(5, 315);
        tick(game, 1);
        assertFalse(MyGameCanvas.gamePauseB);
        assertEquals(1, LoadingCanvas.pauseSprite.getFrame());
    }

    @Test
    public void backGoesToTheMenuAndPlayStartsAfresh() throws InterruptedException {
        MyGameCanvas game = start();
        // -7 is the right soft key. The release is sent afterwards so the key is not still held in
        // the next game.
        display().keyPressed(-7);
        MenuCanvas menu = waitFor(MenuCanvas.class);
        display().keyReleased(-7);
        game = start();
        MyGameCanvas.score = 40;
        // The ad shows here, so each new game loads the ad again even though earlier tests set it
        // to null.
        game.Life = 0;
        tick(game, 61);
        assertEquals(MyGameCanvas.FSAScreen, MyGameCanvas.CurrentScreen);
        // The back button leaves the ad for the menu too, and Play then shows the game.
        display().pointerPressed(235, 315);
        assertEquals(menu, waitFor(MenuCanvas.class));
        tap(120, 160);
        MyGameCanvas next = waitFor(MyGameCanvas.class);
        next.timer1.cancel();
        assertNotSame(game, next);
        assertEquals(MyGameCanvas.GScreen, MyGameCanvas.CurrentScreen);
        // score is static, yet Play resets it to 0 for the new game.
        assertEquals(0, (int) MyGameCanvas.score);
        assertEquals(1, next.stageNo);
        assertEquals(80, next.Life);
        assertTrue(next.gameReadyB);
    }

    @Test
    public void bannersTakeTheFocusAndOpenTheirLinks() throws InterruptedException {
        MyGameCanvas game = start();
        // Up pauses the game and gives the focus to the top banner. Its green outline shows at y
        // 35, the bottom edge of the 35-high strip.
        display().keyPressed(-1);
        tick(game, 1);
        assertTrue(MyGameCanvas.gamePauseB);
        Image screen = Image.createImage(240, 320);
        game.paint(screen.getGraphics());
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 200, 35, 1, 1);
        assertEquals(0x00ff00, pixel[0] & 0xffffff);
        display().keyPressed(-5);
        waitForRequest(MenuCanvas.topAdURL);
        // Two Downs move the focus to the bottom banner.
        display().keyPressed(-2);
        display().keyPressed(-2);
        display().keyPressed(-5);
        waitForRequest(MenuCanvas.bottomAdURL);
        requests.clear();
        // y 10 lies inside the top banner strip.
        tap(120, 10);
        waitForRequest(MenuCanvas.topAdURL);
    }

    @Test
    public void theAdAfterAStageOpensItsLinkAndClosesToTheNextStage() throws InterruptedException {
        MyGameCanvas game = start();
        assertNotNull(FullScreenAd.adImage);
        MyGameCanvas.score = 250;
        // One tick clears the stage and 49 more bring up the ad.
        tick(game, 50);
        assertEquals(MyGameCanvas.FSAScreen, MyGameCanvas.CurrentScreen);
        display().keyPressed(-5);
        waitForRequest(game.fsa.adURL);
        // -6, the left soft key, skips the ad, and the next tick resumes stage 2.
        display().keyPressed(-6);
        tick(game, 1);
        assertEquals(MyGameCanvas.GScreen, MyGameCanvas.CurrentScreen);
        assertEquals(2, game.stageNo);
        assertPlayGoesOn(game);
    }

    @Test
    public void aLossShowsTheAdThenTheResultOnceItIsSkipped() throws InterruptedException {
        MyGameCanvas game = start();
        game.Life = 0;
        // Sixty ticks after the loss the ad shows, and gameExitB waits until the ad has been
        // skipped.
        tick(game, 61);
        assertEquals(MyGameCanvas.FSAScreen, MyGameCanvas.CurrentScreen);
        assertFalse(game.gameExitB);
        // Bottom left lies inside the Skip box, which is the width of "Skip" plus 4 and one font
        // height tall.
        tap(5, 315);
        tick(game, 1);
        assertEquals(MyGameCanvas.GScreen, MyGameCanvas.CurrentScreen);
        assertTrue(game.gameExitB);
        // close cleared adImage, so the ad does not return.
        tick(game, 5);
        assertEquals(MyGameCanvas.GScreen, MyGameCanvas.CurrentScreen);
    }

    @Test
    public void anotherDisplaySizeShowsOnlyTheNoticeUntilItIsBack() throws InterruptedException {
        MyGameCanvas game = start();
        Sprite bat = game.gameBat[0].getSprite();
        bat.setVisible(true);
        int y;
        try {
            // 320 x 240 differs from Constants. Pound then cannot resume, and the bat stays where
            // it is.
            resize(320, 240);
            display().keyPressed(Canvas.KEY_POUND);
            y = bat.getY();
            tick(game, 3);
            assertEquals(y, bat.getY());
            Image screen = Image.createImage(240, 320);
            game.paint(screen.getGraphics());
            int[] pixel = new int[1];
            screen.getRGB(pixel, 0, 1, 200, 200, 1, 1);
            // The pixel has the 25,25,25 fill that the other screens use as their background.
            assertEquals(0x191919, pixel[0] & 0xffffff);
        } finally {
            // Restores 240 x 320 even on failure, so later tests run at the game's size.
            resize(240, 320);
        }
        // Back at the right size, pound resumes and the bat falls again.
        display().keyPressed(Canvas.KEY_POUND);
        tick(game, 1);
        assertTrue(bat.getY() > y);
    }
}
