/*
 * Runs a cannon-versus-bats shooting game on a full-screen MIDP canvas, and advances the game one
 * step inside each paint call. gameDrawSection draws the background, life bar, bats, bullet,
 * blast, cannon, score, ad banners and buttons, then runs the update steps when no blocking flag
 * is set. Key and pointer handlers only set flags (moveLeftB, moveRightB, FireB, gamePauseB,
 * gameBeginB) that the next update reads. Ad images, URLs, the back image and the pause button
 * live as statics in MenuCanvas and LoadingCanvas. The constructor must load images before
 * creating sprites, and create sprites before setInitials positions them.
 */
package cyratro;

import cyratro.resource.Background;
import cyratro.resource.Bat;
import cyratro.resource.Blast;
import cyratro.resource.Bullet;
import cyratro.resource.Canon;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MyGameCanvas extends Canvas {

    /**
     * Upper end of the playable menu slot: selectedMenu 0 is the top ad, 1 (this value) is the
     * game, and MaxMenuItem + 1 is the bottom ad.
     */
    int MaxMenuItem = 1;
    public int p;
    public int ScreenH = Constants.CANVAS_HEIGHT;
    public int ScreenW = Constants.CANVAS_WIDTH;
    /**
     * Set by the constructor to 15 on screens 320 pixels tall or less, which moves both banners
     * and the score label 15 pixels toward the screen edges.
     */
    public static int AdsHeightDisplacement = 0;
    public static int k = 0;
    int selectedMenu = 1;
    int tempScreenW = 0;
    int tempScreenH = 0;
    int selectedMenuMinValue;
    int selectedMenuMaxValue;
    /**
     * Index 0 lets selection reach the top ad slot (0) and index 1 the bottom ad slot (MaxMenuItem
     * + 1); see selectedMenuMinMaxValue.
     */
    public static boolean isAdsOn[] = {true, true};
    boolean screen_size = true;
    public static boolean gameBeginB = true;
    public Font ResultFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public Image imgovr;
    public int t = 0;
    /**
     * Screen ids compared with CurrentScreen; paint draws the game only for GScreen and the
     * full-screen ad only for FSAScreen.
     */
    public static int GScreen = 1;
    public static int RScreen = 2;
    public static int FSAScreen = 3;
    public static int CurrentScreen = GScreen;
    /**
     * These counts size every per-slot array below. loadImage loads exactly three bats by index,
     * so mMaxBats must stay 3 unless that code changes with it.
     */
    int mMaxBullets = 1;
    int mMaxBats = 3;
    CyraTro AppMidlet;
    Background gameBackground;
    MyGameCanvas GC;
    Canon gameCanon;
    Timer GameTimer;
    Bat[] gameBat;
    Bullet []gameBullet;
    Blast gameBlast;
    FullScreenAd fsa;
    int mTimer;
    int mBatRandomNo;
    int mBulletTimer;
    int mNoOfBullet;
    Random mRandomVar;
    int mBlastCounter;
    boolean moveLeftB;
    boolean moveRightB;
    boolean FireB;
    int mBoundLeftX;
    int mBoundRightX;
    int mBoundUpY;
    int mBoundDownY;
    String str_score = "";
    public static double score;
    public static double MAXscore = 0;
    private Sprite pauseSprite;
    int timeLeft;
    int Life;
    int mDecLifeRec;
    boolean nextLevelB;
    private Image levelClearImage;
    private Image totalScoreImage;
    private Image gameOverImage;
    private Image gameWinImage;
    int stageNo;
    int mTimerRange;
    boolean gameoverB;
    boolean gameReadyB;
    boolean gamewinB;
    public static boolean gameExitB;
    public static boolean gamePauseB;
    Image imgReady;
    Image imgPause;
    Image imgWin;
    /**
     * Per-bullet state indexed by bullet slot; these are sized when the fields initialise, so they
     * take the mMaxBullets value declared above.
     */
    int[] speed = new int[mMaxBullets];
    int[] X1 = new int[mMaxBullets];
    int[] Y1 = new int[mMaxBullets];
    int[] angle = new int[mMaxBullets];
    /**
     * Loop index shared as a field by AIOfGame, moveBullets, checkBounds and repeatFrame; the
     * other loops use locals.
     */
    int i;
    /**
     * Cannon sprite frame, kept between 0 and 28 with 14 meaning straight up, moving one step for
     * each 5-degree turn.
     */
    int frame;
    boolean bulletActivated;
    /**
     * Counts bats that reached the bottom of the canvas.
     */
    int batMiss;
    private Font gameFont;

    /**
     * Each step depends on the one before it: loadImage fills images that createSprite wraps, and
     * setInitials positions those sprites.
     */
    MyGameCanvas(CyraTro appMidlet) {
        gameBat = new Bat[mMaxBats];
        gameBullet = new Bullet[mMaxBullets];
        setFullScreenMode(true);
        this.AppMidlet = appMidlet;
        // Ads shift by 15 pixels on short screens (for example 320 or 240 tall) and not at all on
        // taller ones.
        if (ScreenH <= 320) {
            AdsHeightDisplacement = 15;
        } else {
            AdsHeightDisplacement = 0;
        }

        if (ScreenH <= 240) {
            gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
            gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        if (ScreenH <= 240) {
            tempScreenH = ScreenH + 35;
            tempScreenW = ScreenW + 45;
        } else {
            tempScreenH = ScreenH;
            tempScreenW = ScreenW;
        }
        fsa = new FullScreenAd(AppMidlet);
        gameBackground = new Background(this);
        gameCanon = new Canon(this);
        for (int i = 0; i < mMaxBats; i++) {
            gameBat[i] = new Bat(this, mMaxBats);
        }
        for (int i = 0; i < mMaxBullets; i++) {
            gameBullet[i] = new Bullet(this);
        }
        gameBlast = new Blast(this);
        selectedMenuMinMaxValue();
        loadImage();
        createSprite();
        setInitials();
        startTimer();
    }

    /**
     * Sets the wrap limits for selectedMenu: with both ads on the range is 0..2, and with both off
     * it is 1..1.
     */
    void selectedMenuMinMaxValue() {

        if (isAdsOn[0]) {
            selectedMenuMinValue = 0;

        } else {
            selectedMenuMinValue = 1;
        }
        if (isAdsOn[1]) {
            selectedMenuMaxValue = MaxMenuItem + 1;
        } else {
            selectedMenuMaxValue = MaxMenuItem;

        }
    }

    /**
     * Resets a round: flags, bounds, life, aim at 270 degrees, bats hidden at their start
     * positions, bullet parked at the muzzle, and score 0.
     */
    public void setInitials() {
        selectedMenu = 1;
        gameReadyB = true;
        gameExitB = false;
        gamePauseB = false;
        gameoverB = false;
        nextLevelB = false;
        gamewinB = false;
        FireB = false;
        mBoundLeftX = 0;
        mBoundRightX = ScreenW;
        // A bullet above the bottom ad image's height counts as off the top of the play area in
        // checkBounds.
        mBoundUpY = MenuCanvas.bottomAdImage.getHeight();
        mBoundDownY = getHeight() - MenuCanvas.bottomAdImage.getHeight();
        mRandomVar = new Random();
        gameBackground.setCoordinates();
        mTimer = 0;
        batMiss = 0;
        // Pause button sits in the bottom-left corner; frame 1 means the game is running and frame
        // 0 means it is paused.
        LoadingCanvas.pauseSprite.setPosition(0, ScreenH - LoadingCanvas.pause.getHeight());
        LoadingCanvas.pauseSprite.setFrame(1);
        // Life starts at a quarter of the screen height and drops ScreenH / 32 per missed bat;
        // with ScreenH 240 it goes 60, 53, ... 4, -3, so nine misses end the game.
        Life = ScreenH / 4;
        mDecLifeRec = ScreenH / 32;
        for (int i = 0; i < mMaxBullets; i++) {
            angle[i] = 270;
            frame = 14;
            gameCanon.getSprite().setFrame(frame);
            pauseSprite.setPosition(ScreenW / 2 - pauseSprite.getWidth() / 2, ScreenH / 2 - pauseSprite.getHeight() / 2);
            speed[i] = 1;
            // 0.0174532925 converts degrees to radians
            X1[i] = gameCanon.getSprite().getX() + gameCanon.getSprite().getWidth() / 4 + (int) (Math.cos(angle[i] * 0.0174532925) * speed[i]);
            // At 270 degrees cos is about 0 and sin is -1, so with speed 1 the bullet starts one
            // pixel above the point a third of the way down the cannon.
            Y1[i] = gameCanon.getSprite().getY() + gameCanon.getSprite().getHeight() / 3 + (int) (Math.sin(angle[i] * 0.0174532925) * speed[i]);
        }
        stageNo = 1;
        mTimerRange = 5;
        for (int i = 0; i < mMaxBats; i++) {
            gameBat[i].setPosition(i);
            gameBat[i].setVisibility(false);
        }
        for(int i = 0; i< mMaxBullets; i++) {
            gameBullet[i].setPosition(X1[i], Y1[i]);
            gameBullet[i].setVisibility(false);
        }

        gameBlast.setVisibility(false);
        timeLeft = 50;
        score = 0;
        gameBeginB = true;
        gameCanon.setPosition(50 - MenuCanvas.AdsHeightDisplacement);
    }

    /**
     * Any size other than the design size turns the game into the orientation notice, and key and
     * pointer-release input is ignored until the size matches again.
     */
    protected void sizeChanged(int w, int h) {
        if (w == Constants.CANVAS_WIDTH && h == Constants.CANVAS_HEIGHT) {
            screen_size = true;
        } else {
            screen_size = false;
        }
    }

    private void showOrientationChange(Graphics g) {

        int W = getWidth();
        int H = getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, W, H);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", W / 2, 55, Graphics.HCENTER | Graphics.TOP);
        g.drawString("is not supported", W / 2, 75, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Please switch back to", W / 2, 95, Graphics.HCENTER | Graphics.TOP);
        g.drawString("previous screen orientation", W / 2, 115, Graphics.HCENTER | Graphics.TOP);
    }

    protected void paint(Graphics g) {
        // Clearing gameBeginB here means the game stays stopped after the orientation is restored
        // until the player resumes it.
        if (!screen_size) {
            gameBeginB = false;
            showOrientationChange(g);
            return;
        }
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, ScreenW, ScreenH);
        g.setClip(0, 0, ScreenW, ScreenH);
        g.setColor(255, 255, 255);

        if (CurrentScreen == GScreen) {
            gameDrawSection(g);
        } else if (CurrentScreen == FSAScreen) {
            fsa.DrawFullScreenAd(g);
        }



    }

    /**
     * Draws a frame and, while play is active, runs one update step; the overlays for ready, level
     * clear, game over and win also count their display time in mTimer.
     */
    public void gameDrawSection(Graphics g) {

        gameBackground.draw(g);
        lifeBarVertical(g);
        for (int i = 0; i < mMaxBats; i++) {
            gameBat[i].draw(g);
        }
        for (int i = 0; i < mMaxBullets; i++) {
            gameBullet[i].draw(g);
        }
        if (gamePauseB) {
            pauseSprite.paint(g);
            LoadingCanvas.pauseSprite.setFrame(0);
        }
        // The ready image shows while mTimer counts from 0 to 31, after which play starts and
        // mTimer restarts.
        if (gameReadyB) {
            drawReady(g);
            if (mTimer > 30) {
                gameReadyB = false;
                mTimer = 0;
            }
            mTimer++;
        }
        gameBlast.draw(g);
        gameCanon.draw(g);
        drawTotalScore(g); //image
        g.setFont(gameFont);
        g.setColor(255, 255, 255);
        g.drawString((int) score + "", ScreenW / 2, 50 - AdsHeightDisplacement + totalScoreImage.getHeight() / 2 - gameFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);


        // Checked every frame so a reached score threshold stops the update block below in the
        // same frame.
        NextLevel();
        // Update order matters: bullets leaving the area are removed before hit testing, AIOfGame
        // advances mTimer, and gameOver or gameWin set mTimer to 1 for their overlay.
        if (gameBeginB && !nextLevelB && !gameoverB && !gamePauseB && !gameReadyB && !gamewinB && !gameExitB) {
            checkBounds();
            checkCollision();
            AIOfGame();
            moveBullets();
            turnCanon();
            repeatFrame();
            checkTime();
            gameOver();
            gameWin();
            LoadingCanvas.pauseSprite.setFrame(1);

        }
        // NextLevel set mTimer to 1, so the level-clear image shows until mTimer reaches 50, then
        // life refills and play resumes, or the full-screen ad opens if one is loaded.
        if (nextLevelB) {
            g.drawImage(levelClearImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            if (mTimer % 50 == 0) {
                mTimer = 0;
                Life = ScreenH / 4;
                nextLevelB = false;

                if (FullScreenAd.adImage != null) {

                    gameBeginB = false;
                    CurrentScreen = FSAScreen;

                } else {
                    gameBeginB = true;

                }





            } else {
                mTimer++;
            }
        }
        // gameOver set mTimer to 1, so the game-over image shows while mTimer runs 1..59; at 60
        // the ad screen opens, or without an ad mTimer becomes 0 and the exit screen takes over.
        if (gameoverB) {
            if (mTimer % 60 == 0) {

                if (FullScreenAd.adImage != null) {

                    gameBeginB = false;
                    CurrentScreen = FSAScreen;

                } else {
                    mTimer = 0;
                    gameExitB = true;                   
                    System.out.println("Now Game Exit True : ");
                }

            } else {


                g.drawImage(gameOverImage, getWidth() / 2 - gameOverImage.getWidth() / 2, ScreenH / 2 - gameOverImage.getHeight() / 2, 0);
                mTimer++;
            }


        }

        // Same timing as game over: the win image shows for 59 frames before the ad or exit
        // screen.
        if (gamewinB) {
            if (mTimer % 60 == 0) {

                if (FullScreenAd.adImage != null) {

                    gameBeginB = false;
                    CurrentScreen = FSAScreen;

                } else {
                    mTimer = 0;
                    gameExitB = true;
                }



            } else {

                g.drawImage(gameWinImage, getWidth() / 2 - gameWinImage.getWidth() / 2, ScreenH / 2 - gameWinImage.getHeight() / 2, 0);
                mTimer++;
            }

        }
        if (gameExitB) {
            exit(g);

        }
        drawAds(g);
        drawBack(g);
        // The pause button is hidden on the exit screen.
        if (!gameExitB) {
            LoadingCanvas.pauseSprite.paint(g);
        }
    }

    /**
     * Vertical bar starting a quarter of the way down; its height is Life * 2, so a full bar
     * (ScreenH / 4 * 2) reaches three quarters of the screen.
     */
    public void lifeBarVertical(Graphics g) {

        g.setColor(255, 255, 0);
        g.fillRect(ScreenW / 16 - ScreenW / 48, ScreenH / 4, ScreenW / 48, Life * 2);
    }

    public void drawReady(Graphics g) {
        g.drawImage(imgReady, ScreenW / 2, ScreenH / 2, Graphics.HCENTER | Graphics.VCENTER);

    }

    public void drawTotalScore(Graphics g) {
        // Score label sits just below the top banner, whose lower edge is at 50 -
        // AdsHeightDisplacement; the score text in gameDrawSection is centred inside it.
        g.drawImage(totalScoreImage, ScreenW / 2 - totalScoreImage.getWidth() / 2, 50 - AdsHeightDisplacement, 0);
    }

    /**
     * Spawns bats on mTimer multiples of 25 + 70 * index (every 25, 95 and 165 frames) if they are
     * hidden, then moves visible bats and handles any that reach the bottom.
     */
    public void AIOfGame() {
        for (i = 0; i < mMaxBats; i += 1) {
            if (mTimer % (25 + i * 70) == 0) {
                if (!gameBat[i].getSprite().isVisible()) {
                    gameBat[i].getSprite().setVisible(true);
                }
            }

        }

        // mTimer wraps at 10000, so the spawn schedule restarts from 0.
        if (mTimer >= 10000) {
            mTimer = 0;
        } else {
            mTimer++;
        }
        for (int i = 0; i < mMaxBats; i++) {
            if (gameBat[i].getSprite().isVisible()) {
                gameBat[i].move();
                // A bat whose bottom edge reaches the canvas bottom is a miss: hidden, counted,
                // put back at its start slot, and life reduced while it is still positive.
                if (gameBat[i].getSprite().getY() + gameBat[i].getSprite().getHeight() >= getHeight()) {
                    gameBat[i].getSprite().setVisible(false);
                    batMiss++;
                    gameBat[i].setPosition(i);
                    if (Life > 0) {
                        Life -= mDecLifeRec;
                    }
                }
            }
        }

    }

    /**
     * Stages advance at scores 250, 500 and 1000 (25, 50 and 100 hits at 10 points each); the
     * stageNo test makes each fire once, and mTimerRange ends as 6, 4, then 2.
     */
    public void NextLevel() {

        if (stageNo == 1 && score >= 250 && !nextLevelB) {
            nextLevelB = true;
            mTimer = 1;
            stageNo++;
            mTimerRange = 8;
            if (mTimerRange > 2) {
                mTimerRange -= 2;
            }
        } else if (stageNo == 2 && score >= 500 && !nextLevelB) {
            nextLevelB = true;
            mTimer = 1;
            stageNo++;
            if (mTimerRange > 2) {
                mTimerRange -= 2;
            }

        } else if (stageNo == 3 && score >= 1000 && !nextLevelB) {

            nextLevelB = true;
            mTimer = 1;
            stageNo++;
            if (mTimerRange > 2) {
                mTimerRange -= 2;
            }
        }

    }

    /**
     * Life can go below zero because AIOfGame subtracts whenever Life is positive, so this tests
     * for zero or less.
     */
    public void gameOver() {
        if (Life <= 0) {
            gameoverB = true;
            mTimer = 1;

        }

    }

    /**
     * A score of 1500 wins from any stage.
     */
    public void gameWin() {
        if (score >= 1500) {
            gamewinB = true;
            mTimer = 1;
        }
    }

    /**
     * While FireB is set, shows the bullet in slot mNoOfBullet at the muzzle, then moves every
     * visible bullet along the aim line from the cannon at a distance that grows by a sixth... an
     * eighth of the canvas height per frame.
     */
    public void moveBullets() {
        if (FireB) {
            if (!gameBullet[mNoOfBullet].getSprite().isVisible()) {
                gameBullet[mNoOfBullet].getSprite().setVisible(true);
                gameBullet[mNoOfBullet].setPosition(X1[mNoOfBullet], Y1[mNoOfBullet]);
            }

            for (i = 0; i < mMaxBullets; i++) {
                if (gameBullet[i].getSprite().isVisible()) {
                    // Position is recomputed from the cannon each frame, so with height 320 a
                    // bullet is 40, 80, 120 pixels from the muzzle on successive frames.
                    X1[i] = gameCanon.getSprite().getX() + gameCanon.getSprite().getWidth() / 4 + (int) (Math.cos(angle[i] * 0.0174532925) * speed[i]);
                    Y1[i] = gameCanon.getSprite().getY() + gameCanon.getSprite().getHeight() / 3 + (int) (Math.sin(angle[i] * 0.0174532925) * speed[i]);
                    speed[i] += getHeight() / 8;
                    gameBullet[i].setPosition(X1[i], Y1[i]);
                }


            }
        }

    }

    /**
     * Turns 5 degrees per frame while a turn flag is set, clamped to 200..340 degrees; from 270,
     * fourteen steps reach either limit, which matches frame going from 14 to 0 or 28.
     */
    public void turnCanon() {
        for (int i = 0; i < mMaxBullets; i++) {
            if (moveLeftB) {
                // Turning the cannon cancels any shot in flight, and the next shot starts at the
                // muzzle.
                gameBullet[i].getSprite().setVisible(false);
                speed[i] = 0;
                angle[i] = angle[i] - 5;
                if (frame > 0) {
                    frame--;
                }
                gameCanon.getSprite().setFrame(frame);
                // Reaching a limit clears the turn flag so the held key or touch stops turning.
                if (angle[i] < 200) {
                    angle[i] = 200;
                    moveLeftB = false;
                }
            }
            if (moveRightB) {
                gameBullet[i].getSprite().setVisible(false);
                speed[i] = 0;
                angle[i] = angle[i] + 5;
                if (frame < 28) {
                    frame++;
                }
                gameCanon.getSprite().setFrame(frame);




                if (angle[i] > 340) {
                    angle[i] = 340;
                    moveRightB = false;
                }
            }


        }

    }

    /**
     * Removes a bullet that passes the left, right or top bound and clears FireB so a new shot
     * needs another fire input; aims in 200..340 degrees have negative sine, so bullets only move
     * up and no bottom test is made.
     */
    public void checkBounds() {
        for (i = 0; i < mMaxBullets; i++) {
            if (gameBullet[i].getSprite().isVisible()) {
                if (X1[i] < mBoundLeftX || Y1[i] < mBoundUpY || X1[i] > mBoundRightX) {
                    gameBullet[i].getSprite().setVisible(false);
                    FireB = false;
                    speed[i] = 0;
                    X1[i] = gameCanon.getSprite().getX() + gameCanon.getSprite().getWidth() / 4 + (int) (Math.cos(angle[i] * 0.0174532925) * speed[i]);
                    Y1[i] = gameCanon.getSprite().getY() + (int) (Math.sin(angle[i] * 0.0174532925) * speed[i]);
                    gameBullet[i].getSprite().setPosition(X1[i], Y1[i]);
                }
            }

        }
    }

    /**
     * Uses pixel-level collision; each hit scores 10, respawns the bat and moves the blast onto
     * it, and the bullet stays visible so it can hit other bats on its way.
     */
    public void checkCollision() {
        for (int i = 0; i < mMaxBullets; i++) {
            if (gameBullet[i].getSprite().isVisible()) {
                for (int j = 0; j < mMaxBats; j++) {
                    if (gameBullet[i].getSprite().collidesWith(gameBat[j].getSprite(), true)) {
                        gameBat[j].getSprite().setVisible(false);
                        gameBlast.setPosition(gameBat[j].getSprite().getX(), gameBat[j].getSprite().getY());
                        gameBlast.getSprite().setVisible(true);
                        gameBat[j].setPosition(j);
                        score += 10;
                    }
                }
            }
        }
        // The blast stays visible for three update frames.
        if (gameBlast.getSprite().isVisible()) {
            mBlastCounter++;
            if (mBlastCounter == 3) {
                gameBlast.getSprite().setVisible(false);
                mBlastCounter = 0;
            }
        }
    }

    public void repeatFrame() {
        if (mTimer % 1 == 0) {
            for (i = 0; i < mMaxBats; i++) {
                if (gameBat[i].getSprite().isVisible()) {
                    gameBat[i].repeatFrame();
                }

            }
        }
    }

    /**
     * t counts update frames and wraps after 1000; timeLeft drops by one on each multiple of 18
     * until it reaches 0.
     */
    public void checkTime() {
        if ((t % 18 == 0) && (timeLeft > 0)) {
            timeLeft--;
        }
        if (t >= 1000) {
            t = 0;
        } else {
            t++;
        }
    }

    /**
     * Images are scaled to fractions of the screen: for example 2 * 0.75 / 3 is half the screen
     * width, and on a 240 by 320 screen the score label is 70 by 20.
     */
    public void loadImage() {
        try {
            totalScoreImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/score.png"), (int) (ScreenW * 0.2916666666666667), (int) (ScreenH * 0.0625));
            levelClearImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/levelclear.png"), ScreenW, ScreenH);
            imgPause = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/pause.png"), (int) (2 * ScreenW * 0.75 / 3.0), (int) (2 * ScreenH * 0.1625 / 3.0));
            gameOverImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/gameover.png"), (int) (2 * ScreenW * 0.75 / 3.0), (int) (2 * ScreenH * 0.1625 / 3.0));
            gameWinImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/gamewin.png"), (int) (ScreenW * 0.8666666666666667), (int) (ScreenH * 0.45625));
            imgReady = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/ready.png"), (int) (2 * ScreenW * 0.75 / 3.0), (int) (2 * ScreenH * 0.1625 / 3.0));



        } catch (IOException ex) {
            System.out.println("Exception loadImage--MyGameCanvas " + ex);
        }
        fsa.LoadImages(ScreenW, ScreenH);

        gameBackground.load();
        gameCanon.load();
        // Each bat gets its own image set by number 1 to 3.
        gameBat[0].load(1);
        gameBat[1].load(2);
        gameBat[2].load(3);
        for (int i = 0; i < mMaxBullets; i++) {
            gameBullet[i].load();
        }
        gameBlast.load();
    }

    /**
     * Must run after loadImage, since imgPause and the entity images are wrapped into sprites
     * here.
     */
    public void createSprite() {
        gameCanon.createSprite();
        for (int i = 0; i < mMaxBats; i++) {
            gameBat[i].createSprite();
        }
        for (int i = 0; i < mMaxBullets; i++) {
            gameBullet[i].createSprite();
        }
        gameBlast.createSprite();
        pauseSprite = new Sprite(imgPause);
        // The pause image holds two frames side by side, each half its width: frame 0 shows paused
        // and frame 1 shows running.
        LoadingCanvas.pauseSprite = new Sprite(LoadingCanvas.pause, LoadingCanvas.pause.getWidth() / 2, LoadingCanvas.pause.getHeight());

    }

    /**
     * Back button in the bottom-right corner; pointerPressed hit-tests the same rectangle.
     */
    public void drawBack(Graphics g) {
        g.drawImage(LoadingCanvas.back, ScreenW - LoadingCanvas.back.getWidth(), ScreenH - LoadingCanvas.back.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Code -7 opens the menu and -5 confirms the selected slot; -1 and -2 pause and move the
     * selection; pound resumes, star pauses, 4 and 6 turn (cancelling fire) and 5 fires.
     */
    public void keyPressedMenu(int keyCode) {
        switch (keyCode) {
            case -7:

                AppMidlet.StartMenuScreen();
                break;
            case -5:
                HandleOkKey();
                break;


            case -2:
                if (!gamePauseB) {
                    gamePauseB = true;
                }
                HandleDown();
                break;
            case -1:
                if (!gamePauseB) {
                    gamePauseB = true;
                }
                HandleUp();
                break;
            case KEY_POUND:

                if (gamePauseB) {
                    gamePauseB = false;
                }
                selectedMenu = 1;
                gameBeginB = true;
                break;
            case KEY_STAR:
                if (!gamePauseB) {
                    gamePauseB = true;
                }

                gameBeginB = false;
                break;

            case KEY_NUM4:
                moveLeftB = true;
                FireB = false;

                break;
            case KEY_NUM5:
                FireB = true;
                break;
            case KEY_NUM6:
                moveRightB = true;
                FireB = false;
                break;
        }

    }

    /**
     * Keys go to the full-screen ad when it is showing; every accepted key triggers a repaint.
     */
    protected void keyPressed(int keyCode) {
        if (screen_size) {
            if (CurrentScreen == GScreen) {
                keyPressedMenu(keyCode);
            } else {

                fsa.keyPressed(keyCode);


            }
            repaint();
        }
    }

    /**
     * Releasing -7 also opens the menu; releasing 4 or 6 stops turning.
     */
    public void keyReleasedMenu(int key) {
        switch (key) {

            case -7:
                gameBeginB = false;

                AppMidlet.StartMenuScreen();
                break;

            case KEY_NUM4:
                moveLeftB = false;
                break;
            case KEY_NUM6:
                moveRightB = false;
                break;

        }

    }

    protected void keyReleased(int keyCode) {
        if (screen_size) {
            // Key releases are acted on only while the game is running, but a turn key's release
            // always stops turning, as its press also counts during a pause.
            if (gameBeginB || keyCode == KEY_NUM4 || keyCode == KEY_NUM6) {



                keyReleasedMenu(keyCode);


            }

        }
    }

    /**
     * Moves the selection toward the top ad and wraps below the minimum to the maximum; gameBeginB
     * is decided from the value before wrapping, so only landing on 1 that way resumes play.
     */
    public void HandleUp() {


        selectedMenu--;
        if (selectedMenu != MaxMenuItem) {
            gameBeginB = false;
        }
        if (selectedMenu == MaxMenuItem) {
            gameBeginB = true;
        }
        // With both ads on, going up from 0 gives -1, which wraps to 2.
        if (selectedMenu < selectedMenuMinValue) {
            selectedMenu = selectedMenuMaxValue;
        }
        if (selectedMenu == 1 && !gamePauseB) {
            gamePauseB = true;
        }

    }

    /**
     * Mirror of HandleUp: with both ads on, 1 goes to 2 (bottom ad) and 2 goes to 3, which wraps
     * to 0.
     */
    public void HandleDown() {

        selectedMenu++;
        if (selectedMenu != MaxMenuItem) {
            gameBeginB = false;
        }
        if (selectedMenu == MaxMenuItem) {
            gameBeginB = true;
        }
        if (selectedMenu > selectedMenuMaxValue) {
            selectedMenu = selectedMenuMinValue;

        }
        if (selectedMenu == 1 && !gamePauseB && !gameReadyB) {
            gamePauseB = true;
        }

    }

    /**
     * Slots 0 and MaxMenuItem + 1 open the top or bottom ad link; any other slot resumes play.
     */
    public void HandleOkKey() {

        if (selectedMenu == 0) {
            openTopURL();
        } else if (selectedMenu == MaxMenuItem + 1) {
            openBottomURL();

        } else {

            if (gamePauseB) {
                gamePauseB = false;
            }
            selectedMenu = 1;
            gameBeginB = true;
        }

    }

    /**
     * Result screen drawn over black: the score after a loss, a win message after a win, and a
     * prompt to go back.
     */
    public void exit(Graphics g) {

        g.setFont(ResultFont);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);
        g.drawImage(MenuCanvas.resultImage, ScreenW / 2, ScreenH / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (gameoverB) {
            g.drawString("Your Score is: " + (int) score, ScreenW / 2, ScreenH / 2 - ResultFont.getHeight(), Graphics.HCENTER | Graphics.TOP);

        } else if (gamewinB) {
            g.drawString("Congrats!  YOU WON ", ScreenW / 2, ScreenH / 2 - ResultFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
        }
        g.drawString("Press Back to Play Again", ScreenW / 2, ScreenH / 2 + ResultFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * A green 2-pixel line marks whichever banner is selected; an exception here, such as a
     * missing banner image, is printed and the frame goes on with the back and pause buttons.
     */
    private void drawAds(Graphics g) {
        try {
            if (selectedMenu == 0) {

                g.setColor(0, 255, 0);
                g.fillRect(0, 50 - AdsHeightDisplacement, ScreenW, 2);

            }
            if (selectedMenu == MaxMenuItem + 1) {

                g.setColor(0, 255, 0);
                g.fillRect(0, ScreenH - 50 - 2 + AdsHeightDisplacement, ScreenW, 2);

            }
            // The top banner ends at y 50 - AdsHeightDisplacement, and the bottom banner starts at
            // ScreenH - 50 + AdsHeightDisplacement.
            g.drawImage(MenuCanvas.topAdImage, getWidth() / 2 - MenuCanvas.topAdImage.getWidth() / 2, 50 - AdsHeightDisplacement, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(MenuCanvas.bottomAdImage, getWidth() / 2 - MenuCanvas.bottomAdImage.getWidth() / 2, ScreenH - 50 + AdsHeightDisplacement, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            System.out.println("Exception drawAds with GameCanvas : " + e);
        }
    }

    /**
     * Schedules GameAnimation every 50 ms after a 100 ms delay; the null test keeps a second call
     * from starting another timer.
     */
    public void startTimer() {
        if (timer1 == null) {
            timer1 = new Timer();
            timer1.schedule(new GameAnimation(this), 100, 50);
        }
    }
    Timer timer1;

    /**
     * A press in the back-button rectangle opens the menu; otherwise taps only steer or fire while
     * the game is running or paused.
     */
    protected void pointerPressed(int x, int y) {
        if (x > ScreenW - LoadingCanvas.back.getWidth() && y > ScreenH - LoadingCanvas.back.getHeight()) {

            AppMidlet.StartMenuScreen();
        } else {

            if (gameBeginB || gamePauseB) {
                calculateSelectionitem(x, y);
            }
        }
    }

    /**
     * A tap left of the cannon turns left and right of it turns right, until pointerReleased
     * clears the flags; a tap on the cannon sprite fires.
     */
    void calculateSelectionitem(int x, int y) {
        if (x > 0 && x < gameCanon.getSprite().getX()) {
            moveLeftB = true;
        } else if (x > gameCanon.getSprite().getX() + gameCanon.getSprite().getWidth() && x < ScreenW) {
            moveRightB = true;
        }
        if (x > Canon.mCanonSprite.getX() && x < Canon.mCanonSprite.getX() + Canon.mCanonSprite.getWidth() && y > Canon.mCanonSprite.getY() && y < Canon.mCanonSprite.getY() + Canon.mCanonSprite.getHeight()) {
            FireB = true;
        }

    }

    /**
     * Handles the pause button, the ad strips and the central pause image on both the game and
     * result screens; the strips are as tall as the bottom ad image.
     */
    protected void pointerReleased(int x, int y) {
        if (screen_size) {
            if (CurrentScreen == GScreen || CurrentScreen == RScreen) {
                if (x < LoadingCanvas.pauseSprite.getWidth() + 3 && y > ScreenH - LoadingCanvas.pauseSprite.getHeight()) {
                    // The button's current frame decides the action: frame 1 pauses, frame 0
                    // resumes and returns the selection to the game slot.
                    if (LoadingCanvas.pauseSprite.getFrame() == 1) {
                        gamePauseB = true;
                        gameBeginB = false;
                        LoadingCanvas.pauseSprite.setFrame(0);
                    } else if (LoadingCanvas.pauseSprite.getFrame() == 0) {
                        gamePauseB = false;
                        gameBeginB = true;
                        selectedMenu = 1;
                        LoadingCanvas.pauseSprite.setFrame(1);
                    }
                } else if (y < MenuCanvas.bottomAdImage.getHeight()) {
                    selectedMenu = 0;
                    openTopURL();
                } else if (y >= ScreenH - MenuCanvas.bottomAdImage.getHeight()) {
                    selectedMenu = MaxMenuItem + 1;
                    openBottomURL();
                }
                // Tapping the central pause image while paused resumes play.
                if (x > pauseSprite.getX() && x < pauseSprite.getX() + pauseSprite.getWidth() && y > ScreenH / 4 - imgPause.getHeight() && y > pauseSprite.getY() && y < pauseSprite.getY() + pauseSprite.getHeight() && gamePauseB) {

                    gamePauseB = false;
                    gameBeginB = true;
                    selectedMenu = 1;




                }
                
            } else {
                fsa.pointerReleased(x, y);
            }

            repaint();
        }
        // Turning always stops on release, even while the orientation notice is showing.
        moveLeftB = false;
        moveRightB = false;
    }

    protected void pointerDragged(int x, int y) {
    }

    /**
     * Pauses before handing the link to the platform; a failed request is ignored, leaving the
     * game paused.
     */
    void openBottomURL() {
        gamePauseB = true;
        try {
            AppMidlet.platformRequest(MenuCanvas.bottomAdURL);
        } catch (Exception ee) {
        }

    }

    void openTopURL() {
        gamePauseB = true;
        try {
            AppMidlet.platformRequest(MenuCanvas.topAdURL);
        } catch (Exception ee) {
        }

    }
}
