/*
 * Plays whole games on Robolectric through Device, which opens the menu, picks a level and drives
 * frames and tilt readings. Looper time stands in for the clock, and game state is read through
 * Device's reflective getters. Each test starts from Device.setUp and ends with Device.tearDown,
 * so media info and the accelerometer are in place and earlier players are released. Most tests
 * end with device.stop() so the game's timed check is over before the next test starts.
 */
package com.mivivio.android.spiralmaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.spiralmaze.audio.MusicManager;
import com.mivivio.android.spiralmaze.game.GameSettings;
import com.mivivio.android.spiralmaze.views.GamePauseDialog;

import java.time.Duration;
import java.util.Arrays;

import org.jbox2d.common.Vec2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Before
	public void setUp() {
		Device.setUp();
	}

	@After
	public void tearDown() {
		Device.tearDown();
	}

	private static void passTime(int seconds) {
		// Advances the main looper's clock, which is what SystemClock.uptimeMillis reports under
		// Robolectric. The StopClock therefore sees the seconds pass without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void assertLevelScreen(Device device, int background, int balls) {
		// Checks the background drawable the main layout was given for this level, then the number
		// of ball bodies.
		assertEquals(background, shadowOf(device.game.get().findViewById(R.id.layout_main).getBackground()).getCreatedFromResId());
		assertEquals(balls, device.balls().size());
	}

	/**
	 * Run after every burst of frames, so a ball that crossed the maze's edge at any point is
	 * caught.
	 */
	private static void assertInsideTheMaze(Device device) {
		for (IBody ball : device.balls()) {
			assertTrue(ball.getWorldCenter().length() < 2.7f);
		}
	}

	@Test
	public void tiltRollsTheBallsAndTurnsTheRingsOnEinstein() throws Exception {
		Device device = new Device(GameSettings.EINSTEIN_GAME);
		assertLevelScreen(device, R.drawable.einstein_bg, 5);
		passTime(5);
		// Five looper seconds after the start show up as five played seconds.
		assertEquals(5, device.secondsPlayed());

		device.tilt(-6, -6, 1);
		// The reading's sign is flipped and divided by the 1.75 sensitivity the splash stores by
		// default: 0.9 × 6 / 1.75 ≈ 3.086.
		assertEquals(0.9f * 6 / 1.75f, device.gravity().x, 1e-4f);
		// The y part is divided by a further 1.3: 0.9 × 6 / (1.3 × 1.75) ≈ 2.374.
		assertEquals(0.9f * 6 / (1.3f * 1.75f), device.gravity().y, 1e-4f);
		for (int i = 0; i < 60; i++) {
			// 60 bursts of 5 frames make 300 frames of tilt, after which every ball must sit right
			// of x = 0.5.
			device.tilt(-6, 0, 5);
			assertInsideTheMaze(device);
		}
		for (IBody ball : device.balls()) {
			assertTrue(ball.getWorldCenter().x > 0.5f);
		}
		for (int i = 0; i < 60; i++) {
			device.tilt(0, -6, 5);
			assertInsideTheMaze(device);
		}
		for (IBody ball : device.balls()) {
			assertTrue(ball.getWorldCenter().y > 0.5f);
		}
		// On this level the rings turn under the balls. The kid test checks that they stay still
		// there.
		assertTrue(Math.abs(device.rings().getAngle()) > 0.01f);
		device.stop();
	}

	@Test
	public void everyBallInTheCentreWinsAndSavesTheBestTime() throws Exception {
		Device device = new Device(GameSettings.BABY_GAME);
		assertLevelScreen(device, R.drawable.baby_bg, 3);
		passTime(65);
		// A ball moved next to the centre makes the label show one of the praise lines.
		device.balls().get(0).setPosition(new Vec2(-0.25f, 0));
		Device.waitFor(() -> Arrays.asList("NICE JOB!", "GREAT TILT!", "NAILED IT!", "FIRE IN THE HOLE!", "LUCKY DAY!").contains(device.label()));
		for (int i = 1; i < 3; i++) {
			device.balls().get(i).setPosition(new Vec2(-0.25f + 0.25f * i, 0));
		}
		// 65 is the number of seconds passed before the balls were moved.
		Device.waitFor(() -> GameSettings.getLastGameTime() == 65);
		// Runs the main-thread work the win posted, so the next screen has been started.
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(device.menu).getNextStartedActivity();
		assertEquals(GameWonActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(device.game.get().isFinishing());
		assertEquals(65f, GameSettings.getBestTimeForLevel(GameSettings.BABY_GAME), 0f);
		device.stop();
	}

	@Test
	public void theClockAtZeroLosesAndRestartPlaysTheLevelAgain() throws Exception {
		Device device = new Device(GameSettings.KID_GAME);
		assertLevelScreen(device, R.drawable.kid_bg, 4);
		// On the kid level, 100 frames of tilt leave the rings' angle at exactly zero.
		device.tilt(-6, 0, 100);
		assertEquals(0f, device.rings().getAngle(), 0f);

		// 180 seconds is the clock's full three minutes, so the countdown reaches 0:00.
		passTime(180);
		Device.waitFor(() -> device.renderer().game.getGameState() == GameSettings.GAME_STOPPED);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(device.menu).getNextStartedActivity();
		assertEquals(GameLostActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(device.game.get().isFinishing());
		device.stop();

		// The lost screen is built from the very intent the game sent, so it carries what the game
		// put in it.
		GameLostActivity lost = org.robolectric.Robolectric.buildActivity(GameLostActivity.class, next).setup().get();
		// Its first button starts the game again, at the same level.
		Device.content(lost).getChildAt(0).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(device.menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals(GameSettings.KID_GAME, GameSettings.getGameLevel());
		assertTrue(lost.isFinishing());
	}

	@Test
	public void aGameStoppedDuringTheCountdownStaysStopped() throws Exception {
		// Built without Device, so no level is picked and no frames are drawn.
		MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
		main.mGlSurfaceView.stopped();
		// Real time is let pass here rather than looper time; after it, gameStarted must still be
		// false.
		Thread.sleep(7500);
		assertFalse((Boolean) Device.field(main.mGlSurfaceView.game, "gameStarted"));
	}

	@Test
	public void pauseHoldsTheGameUntilResumed() throws Exception {
		Device device = new Device(GameSettings.DUDE_GAME);
		assertLevelScreen(device, R.drawable.dude_bg, 4);
		MainActivity main = device.game.get();
		// A fresh MusicManager serves only as the object that bgMusicPlayer is read through.
		MediaPlayer music = (MediaPlayer) Device.field(new MusicManager(), "bgMusicPlayer");
		assertTrue(music.isPlaying());

		// The first view in the game's content opens the pause dialog.
		Device.content(main).getChildAt(0).performClick();
		GamePauseDialog dialog = (GamePauseDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// JBox2D returns the body's own centre vector, so it is cloned to keep this moment's
		// value.
		Vec2 ball = device.balls().get(0).getWorldCenter().clone();
		passTime(10);
		device.tilt(-6, -6, 30);
		// Time and tilt while the dialog is up change neither the clock nor the ball.
		assertEquals(0, device.secondsPlayed());
		assertEquals(ball, device.balls().get(0).getWorldCenter());

		dialog.findViewById(R.id.resumeButton).performClick();
		assertFalse(dialog.isShowing());
		passTime(10);
		device.tilt(-6, -6, 30);
		// Only the 10 seconds after resume are counted.
		assertEquals(10, device.secondsPlayed());
		assertFalse(ball.equals(device.balls().get(0).getWorldCenter()));

		main.onBackPressed();
		assertTrue(dialog.isShowing());
		// Back on the dialog cancels it, and the game goes back to being in action.
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(GameSettings.GAME_INACTION, device.renderer().game.getGameState());

		device.game.pause();
		assertFalse(music.isPlaying());
		device.game.resume();
		assertTrue(music.isPlaying());
		// Pausing the activity stops the music. Resuming it restarts the music and brings the
		// pause dialog back.
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.restartButton).performClick();
		assertTrue(main.isFinishing());
		// Peek leaves the intent in place, so restarted() below can take it with
		// getNextStartedActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(device.menu).peekNextStartedActivity().getComponent().getClassName());
		device.game.pause();
		Device again = device.restarted();
		// The old game is torn down only after the new one is running.
		device.game.stop().destroy();
		assertLevelScreen(again, R.drawable.dude_bg, 4);

		Device.content(again.game.get()).getChildAt(0).performClick();
		((GamePauseDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.quitButton).performClick();
		// Quit stops the game and finishes its activity.
		assertEquals(GameSettings.GAME_STOPPED, again.renderer().game.getGameState());
		assertTrue(again.game.get().isFinishing());
		again.stop();
	}
}
