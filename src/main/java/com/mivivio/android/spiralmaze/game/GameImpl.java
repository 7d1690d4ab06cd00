/*
 * Builds and runs one round of the tilt maze. loadGameElements creates a physics world with four
 * concentric rings fused onto one body pinned at the origin, adds a configured number of balls,
 * and keeps every shape in gsl for drawing. A countdown thread then sets gameStarted, restarts the
 * stop clock and starts a watcher thread that counts balls near the center once a second, which
 * leads to commentary, a win or a loss. Meanwhile gameLoop turns device tilt into world gravity
 * and steps physics, and drawFrame paints the shapes only while gameStarted holds.
 */
package com.mivivio.android.spiralmaze.game;

import android.content.res.Resources;
import android.opengl.GLES10;
import android.util.Log;

import com.mivivio.android.box2dbridge.Box2DFactory;
import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.IWorld;
import com.mivivio.android.box2dbridge.jbox2d.JBox2DWorld;
import com.mivivio.android.spiralmaze.MainActivity;
import com.mivivio.android.spiralmaze.R;
import com.mivivio.android.spiralmaze.SpiralMazeApp;
import com.mivivio.android.spiralmaze.components.GLLabel;
import com.mivivio.android.spiralmaze.components.GLStopClock;
import com.mivivio.android.spiralmaze.geometry.GLEquiangularPolygon;
import com.mivivio.android.spiralmaze.geometry.GLHollowEquiangularPolygon;
import com.mivivio.android.spiralmaze.geometry.GLRectangle;
import com.mivivio.android.spiralmaze.geometry.GameShape;
import com.mivivio.android.spiralmaze.geometry.GameShapeCircle;
import com.mivivio.android.spiralmaze.glqueue.GLQueueManagerInterface;
import com.mivivio.android.spiralmaze.tools.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;

public class GameImpl implements GameInterface {

    /**
     * Seconds of simulated time that each gameLoop call advances, passed to world.step together
     * with ITERATIONS.
     */
    private static final float TIME_STEP = 1.0f / 30f;

    private static final int FRAME_RATE = 25;

    private static final int ITERATIONS = 1;

    // Degrees to radians factor
    private final float degToRad = (2 * (float) Math.PI) / 360;

    /**
     * Replaced by a new world each time loadGameElements runs; gameLoop steps it, and cleanup and
     * destroy tear it down.
     */
    private IWorld world;

    // Ball in ball out objects
    private GLStopClock stopClock;
    private GLLabel glLabel;
    /**
     * Read from GameSettings when the world is built; the watcher declares a win only when its
     * count of centered balls equals this number.
     */
    private int numberOfBalls;
    /**
     * Ball count from the watcher's previous tick, compared with the new count to pick commentary;
     * the countdown thread resets it to zero at GO!.
     */
    private int numberOfBallsInside = 0;

    // List of game shapes, you need this if you want to iterate through them
    // and paint.
    List<GameShape> gsl = new ArrayList<GameShape>();

    // What radius from the center of the spiral to check if balls are inside
    // center ring.
    private float centerRadius = 0.6f;

    /**
     * Written by the countdown thread and read by the render and physics calls: while it is false,
     * gameLoop does not step and drawFrame paints only the clock and label.
     */
    private boolean gameStarted = false;

    private static final float TEXT_CHAR_WIDTH = 0.35f;

    /**
     * Static, so one value is shared by every instance and by the countdown, watcher and caller
     * threads; the watcher loop exits once it is GAME_STOPPED or GAME_RESTARTED.
     */
    private static int gameState = GameSettings.GAME_STOPPED;

    GLQueueManagerInterface glQueue;

    public GameImpl(GLQueueManagerInterface queue) {
        this.glQueue = queue;
    }

    @Override
    public void init() {
        Log.i("Game Implementation", "***********Robin");
        // Settings must be loaded first, because loadGameElements reads the ball count, densities
        // and the rotation flag from GameSettings.
        GameSettings.loadFromPreferences();
        stopClock = new GLStopClock();
        glLabel = new GLLabel();

        loadGameElements();
    }

    private void loadGameElements() {
        // define world dimensions
        AABB aabb = new AABB(new Vec2(-5, -5), new Vec2(5, 5));
        // Gravity starts at zero; once play begins, gameLoop replaces it on every step with a
        // value derived from device tilt.
        Vec2 gravity = new Vec2(0.0f, -0.0f);

        gsl = new ArrayList<GameShape>();
        world = Box2DFactory.newWorld();
        world.create(aabb, gravity, false);
        // A single random angle is shared by rings one, three and four, and ring two starts half a
        // turn (PI) away, e.g. sa = 1.0 gives ring two about 4.14.
        float sa = startAngleForSpiral();

        // Rings sit at radii 0.6, 1.3, 2.0 and 2.7, each 0.25 thick; the inner three pass 320 to
        // the polygon and the outermost passes 360.
        makeSpiral(sa, centerRadius, true);
        makeSpiral(
                (float) (sa + Math.PI),
                centerRadius + 0.7f, true);
        makeSpiral(sa, centerRadius + 1.4f, true);
        makeSpiral(sa, centerRadius + 2.1f, false);
        float dty = GameSettings.getBallDensity();

        numberOfBalls = GameSettings.getNumberOfBalls();
        for (int i = 0; i < numberOfBalls; i++) {
            Resources r = SpiralMazeApp.getSharedApp().getResources();
            // Textures cycle through five drawables by i mod 5, so ball 7 uses ball_2.
            int id = r.getIdentifier("ball_" + i % 5, "drawable",
                    "com.mivivio.android.spiralmaze");

            // Each ball starts at a random point 2.6 from the origin, which lies between the third
            // ring's outer edge at 2.25 and the outermost ring at 2.7.
            makeBall(getRandomVectorForRadius(2.6f), dty, id);
        }

        // Pins the one body that carries all the rings to the ground body at the origin, so the
        // rings can only turn about the center.
        world.createRevoluteJoint(world.getGroundBody(), spiralBody, 0f, 0f);

        // The countdown runs on its own thread and returns at once, so the state below is set
        // right away and resumes the clock, which the countdown later restarts at GO!.
        doCountdown();
        setGameState(GameSettings.GAME_INACTION);
    }

    /**
     * Shows 3, 2, 1 and GO! for 1750 ms each, so play starts about 7 seconds after the call;
     * gameStarted is held false until then.
     */
    private void doCountdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] countdownText = {"3", "2", "1", "GO!"};
                int count = 0;
                gameStarted = false;
                while (count < countdownText.length) {
                    glLabel.setText(countdownText[count], 0, 0, 1, 1);
                    count++;
                    try {
                        Thread.sleep(1750);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Clears the count left from an earlier round, so the watcher's first tick
                // compares against zero.
                numberOfBallsInside = 0;
                // A game stopped or closed during the countdown has destroyed its world: it does
                // not start.
                if (((JBox2DWorld) world).getWorld() == null) return;
                gameStarted = true;
                // The clock restarts only here, so the elapsed time reported on a win is measured
                // from GO!.
                stopClock.restart();
                positionCheck();
                randomCommentary();
            }
        }).start();

    }

    private float startAngleForSpiral() {
        return (float) (Math.random() * Math.PI * 2);
    }

    /**
     * Returns a point on a circle of radius r at a uniform random angle; r = 2.6 at angle PI/2
     * gives (0, 2.6).
     */
    private Vec2 getRandomVectorForRadius(float r) {
        float angle = (float) (Math.random() * 2 * Math.PI);
        float finalx = (float) (r * Math.cos(angle));
        float finaly = (float) (r * Math.sin(angle));
        return new Vec2(finalx, finaly);
    }

    // Add a ball
    private void makeBall(Vec2 v, float dty, int textureID) {
        boolean withTexture = true;
        // Each ball gets its own body with the density from settings and is added to gsl, so both
        // drawFrame and the watcher see it.
        GameShape gs = GameShape.create(new GLEquiangularPolygon(
                0.18f, 0, 12, textureID), withTexture);
        IBody b = gs.attachToNewBody(world, null, dty);
        b.setPosition(v);
        gsl.add(gs);
    }

    /**
     * The segment count grows with the square root of the radius: 0.6 gives 23, 1.3 gives 34, 2.0
     * gives 42 and 2.7 gives 49.
     */
    private int getNumCircleSegments(float radius) {
        return (int) (30 * Math.sqrt(radius));
    }

    /**
     * Body shared by all the rings: the first makeSpiral call creates it and later calls attach
     * their shapes to it, so the rings move as one.
     */
    private IBody spiralBody = null;

    private void makeSpiral(float sa, float radius, boolean spiralGapRequired) {
        int imageTextureID = R.drawable.strip;
        // Density stays 0 unless settings ask for the spiral to rotate.
        float spiralDensity = 0;
        if (GameSettings.shouldSpiralRotate()) {
            spiralDensity = GameSettings.getSpiralDensity();
        }
        GameShape gs = null;
        if (spiralGapRequired) {
            gs = GameShape.create(new GLHollowEquiangularPolygon(
                    sa, 320, radius, radius + 0.25f,
                    getNumCircleSegments(radius),
                    imageTextureID));
        } else {
            gs = GameShape.create(new GLHollowEquiangularPolygon(
                    sa, 360, radius, radius + 0.25f,
                    getNumCircleSegments(radius),
                    imageTextureID));
        }
        if (spiralBody == null) {
            spiralBody = gs.attachToNewBody(world, null, spiralDensity);
        } else {
            gs.attachToBody(spiralBody, null, spiralDensity, 0);

        }
        gsl.add(gs);
    }

    /**
     * Passes the shapes and the world to the GL queue before destroying the world, so the queue
     * receives them while the world still exists.
     */
    private void cleanup() {
        glQueue.resetGameElements(gsl, world);
        world.destroy();
    }

    // Make a fence
    private void makeFence() {
        float dty = 1.0f;
        GameShape gs = GameShape.create(new GLRectangle(3.0f, 3.0f));
        gs.attachToNewBody(world, null, dty);
        gsl.add(gs);
    }

    @Override
    public void destroy() {
        world.destroy();
    }

    @Override
    public void drawFrame() {
        GLES10.glColor4f(1, 1, 1, 1);
        if (gameStarted) {
            // Locks gsl while iterating, so drawing does not interleave with other code that
            // synchronizes on the same list.
            synchronized (gsl) {
                for (GameShape gs : gsl) {
                    gs.draw();
                }
            }
        }
        stopClock.draw();
        glLabel.draw();
    }

    @Override
    public void gameLoop() {
        synchronized (world) {
            if (world == null) {
                Log.e("pg", "World not initialized");
            } else {
                // Before each step, gravity x is resultX divided by the gravity setting and
                // gravity y is resultY divided by 1.3 times it; with the default 1.75, resultX 3.5
                // and resultY 4.55 both give 2.0.
                if (gameStarted) {
                    ((JBox2DWorld) world).getWorld().setGravity(
                            new Vec2(MainActivity.resultX
                                    / GameSettings.getWorldGravity(),
                                    MainActivity.resultY
                                            / (GameSettings.getWorldGravity() + (0.3f * GameSettings
                                            .getWorldGravity()))));
                    world.step(TIME_STEP, ITERATIONS);
                    world.sync();

                }
            }
        }
    }

    private int randomInt(int max) {
        return (int) (Utilities.randomFloat() * max);
    }

    private void randomCommentary() {
    }

    // Shows text along the top of the screen.
    void shout(String s) {
        // A message is dropped while the label is still showing earlier text. Label width is 0.35
        // per character, so "NICE JOB!" (9 characters) gets 3.15.
        if (!glLabel.isDrawing()) {
            // we can do a basic draw, top of screen
            glLabel.setText(s, 0, 4.0f, s.length() * TEXT_CHAR_WIDTH, 2);
        }
    }

    // Commentary shown when a ball enters or leaves the center
    String[] commentarySetPositive = {"NICE JOB!", "GREAT TILT!",
            "NAILED IT!", "FIRE IN THE HOLE!", "LUCKY DAY!"};
    /**
     * Each list holds five lines, to match the nextInt(5) picks in positionCheck.
     */
    String[] commentarySetNegative = {"OH NOO...", "UNLUCKY...", "POOR CONTROL...",
            "CAREFUL!", "LOST IT..."};

    /**
     * Starts a watcher that polls once a second until gameState is stopped or restarted. A clock
     * reading 0:00 ends the game as lost. Otherwise a ball counts as in when both |x| and |y| of
     * its body center are below centerRadius, which is a square 1.2 wide rather than a circle.
     */
    private void positionCheck() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (gameState != GameSettings.GAME_STOPPED && gameState != GameSettings.GAME_RESTARTED) {
                    int in = 0;
                    if ((stopClock.getMinutes() == 0 && stopClock.getSeconds() == 0)) {
                        gameState = GameSettings.GAME_STOPPED;
                        MainActivity.gameLost(0);
                    } else {
                        for (GameShape gs : gsl) {
                            // Only shapes that are GameShapeCircle and have a body are counted.
                            if ((gs instanceof GameShapeCircle) && (gs.getBody() != null)) {
                                if (Math.abs(gs.getBody().getWorldCenter().x) < centerRadius
                                        && Math.abs(gs.getBody().getWorldCenter().y) < centerRadius) {
                                    in++;
                                }
                            }
                        }
                        // When every ball is in, the state is set to stopped directly, without
                        // setGameState's cleanup, which also ends this loop; the elapsed time is
                        // reported and stored as the last game time.
                        if (in == numberOfBalls) {
                            gameState = GameSettings.GAME_STOPPED;
                            MainActivity.gameWon(stopClock.timeElapsed());
                            GameSettings.setLastGameTime(stopClock.timeElapsed());
                        } else {
                            // A rise in the count since the last tick shouts praise and a fall
                            // shouts a lament; an unchanged count says nothing.
                            if (numberOfBallsInside < in) {
                                Log.i("BIBO", "Ball In!!");
                                Random generator = new Random();
                                String txt = commentarySetPositive[generator.nextInt(5)];
                                shout(txt);
                            }
                            if (numberOfBallsInside > in) {
                                Log.i("BIBO", "Ball Out!!");
                                Random generator = new Random();
                                String txt = commentarySetNegative[generator.nextInt(5)];
                                shout(txt);
                            }
                        }

                        // Stored on both branches, so the next tick compares against this tick's
                        // count.
                        numberOfBallsInside = in;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    @Override
    public void restart() {
        cleanup();
    }

    @Override
    public void pause() {
    }

    @Override
    public int getGameState() {
        return gameState;
    }

    @Override
    public void setGameState(int state) {
        // A pause request after the game has stopped is ignored, so a late pause cannot overwrite
        // the stopped state.
        if (gameState == GameSettings.GAME_STOPPED && state == GameSettings.GAME_PAUSED)
            return;
        gameState = state;
        switch (state) {
            // Stopping halts the clock, hands off the shapes and destroys the world, then clears
            // gameStarted so drawFrame stops painting shapes.
            case GameSettings.GAME_STOPPED: {
                Log.i("Game state :", "Stopped");
                if (stopClock != null) stopClock.stop();
                cleanup();
                gameStarted = false;
                break;
            }
            case GameSettings.GAME_PAUSED: {
                Log.i("Game state :", "Paused");
                if (stopClock != null) stopClock.pause();
                break;
            }
            // In-action resumes the clock; the case falls through to default, which only breaks.
            case GameSettings.GAME_INACTION:
                Log.i("Game state :", "IN action");
                if (stopClock != null) stopClock.resume();
            default:
                break;
        }

    }
}
