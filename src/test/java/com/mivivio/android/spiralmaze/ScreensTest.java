/*
 * Drives each screen other than the game itself on Robolectric: splash, menu, level dialog,
 * settings, best times, about, won and lost. Tests press buttons by their place in the content
 * view, or by resource id, and check which activity is started next, what is saved in GameSettings
 * and the preferences, and what the MusicManager's players do. Device.setUp and tearDown frame
 * every test, so each one starts with new players.
 */
package com.mivivio.android.spiralmaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivivio.android.spiralmaze.audio.MusicManager;
import com.mivivio.android.spiralmaze.game.GameSettings;
import com.mivivio.android.spiralmaze.views.GameLevelDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() {
		Device.setUp();
	}

	@After
	public void tearDown() {
		Device.tearDown();
	}

	private static String nextScreen(Activity activity) {
		// getNextStartedActivity takes the intent off the list, so each call sees the start that
		// follows.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static MediaPlayer player(String name) {
		return (MediaPlayer) Device.field(new MusicManager(), name);
	}

	@Test
	public void theSplashWritesTheDefaultsAndATouchOpensTheMenu() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The 0 default in getFloat would make this fail if the splash had not written the value.
		assertEquals(1.75f, SpiralMazeApp.getSharedApp().getPrefs().getFloat("worldGravity", 0), 0f);

		Thread wait = (Thread) Device.field(splash, "splashThread");
		// Waits until the splash thread is sleeping, so the touch arrives during its wait.
		Device.waitFor(() -> wait.getState() == Thread.State.TIMED_WAITING);
		long touched = System.currentTimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 300, 0));
		Device.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// The menu opening well under four seconds after the touch shows that the touch cut the
		// wait short.
		assertTrue(System.currentTimeMillis() - touched < 4000);
		assertEquals(MenuActivity.class.getName(), nextScreen(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aSplashClosedBeforeItsTimeOpensNoMenu() throws Exception {
		ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
		Thread wait = (Thread) Device.field(controller.get(), "splashThread");
		// The splash is torn down while its thread still waits. Once that thread ends, no screen
		// may have been started.
		controller.pause().stop().destroy();
		Device.waitFor(() -> !wait.isAlive());
		assertNull(shadowOf(controller.get()).peekNextStartedActivity());
	}

	@Test
	public void theMenuOpensEachOfItsScreens() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ViewGroup buttons = Device.content(menu);
		// The children in order are: the level dialog, best times, settings and about.
		buttons.getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof GameLevelDialog);
		buttons.getChildAt(1).performClick();
		assertEquals(BestTimesActivity.class.getName(), nextScreen(menu));
		buttons.getChildAt(2).performClick();
		assertEquals(SettingsActivity.class.getName(), nextScreen(menu));
		buttons.getChildAt(3).performClick();
		assertEquals(AboutActivity.class.getName(), nextScreen(menu));
	}

	@Test
	public void aLevelButtonPlaysTheSoundAndStartsThatLevel() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Called directly with a null view. It must open the same dialog as the first button.
		menu.onStartClicked(null);
		GameLevelDialog dialog = (GameLevelDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.kidButton).performClick();
		assertTrue(player("sfxPlayer").isPlaying());
		assertEquals(MainActivity.class.getName(), nextScreen(menu));
		assertEquals(GameSettings.KID_GAME, GameSettings.getGameLevel());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void settingsAreSavedAndReadBack() {
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		assertTrue(player("bgMusicPlayer").isPlaying());
		settings.findViewById(R.id.bgmusiccheckBox).performClick();
		// Unchecking music releases the player, so the field reads back as null.
		assertNull(player("bgMusicPlayer"));
		settings.findViewById(R.id.sfxcheckBox).performClick();
		((SeekBar) settings.findViewById(R.id.SensitivitySeekBar)).setProgress(50);
		// A sensitivity of 50 on the bar gives a world gravity of 1.5.
		assertEquals(1.5f, GameSettings.getWorldGravity(), 0.001f);
		controller.pause().stop().destroy();

		// A new activity after the old one was destroyed must read back both unchecked boxes and
		// the bar at 50.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(((CheckBox) settings.findViewById(R.id.bgmusiccheckBox)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.sfxcheckBox)).isChecked());
		assertEquals(50, ((SeekBar) settings.findViewById(R.id.SensitivitySeekBar)).getProgress());
		settings.findViewById(R.id.bgmusiccheckBox).performClick();
		// Checking music again makes a new player that is playing.
		assertTrue(player("bgMusicPlayer").isPlaying());
	}

	@Test
	public void bestTimesShowEachLevelsTime() {
		GameSettings.saveBestTime(GameSettings.BABY_GAME, 65);
		// The slower 90 does not replace 65, which shows as 1 : 05. Kid has no saved time and
		// shows 0 : 00.
		GameSettings.saveBestTime(GameSettings.BABY_GAME, 90);
		Activity times = Robolectric.buildActivity(BestTimesActivity.class).setup().get();
		assertEquals("BABY        1 : 05", ((TextView) times.findViewById(R.id.baby_text)).getText().toString());
		assertEquals("KID          0 : 00", ((TextView) times.findViewById(R.id.kid_text)).getText().toString());
	}

	@Test
	public void aboutShowsWhatTheGameIs() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(((TextView) Device.content(about).getChildAt(0)).getText().toString().startsWith("Tilt the phone"));
	}

	@Test
	public void theWonScreenShowsTheTimeSharesItAndRestarts() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		GameSettings.setGameLevel(GameSettings.EINSTEIN_GAME);
		GameSettings.setLastGameTime(125);
		Activity won = Robolectric.buildActivity(GameWonActivity.class).setup().get();
		// 125 seconds shows as 2:05.
		assertEquals("2:05", ((TextView) won.findViewById(R.id.gametimetextView)).getText().toString());

		ViewGroup buttons = Device.content(won);
		// The fourth button sends the time as text. The sixth opens a chooser.
		buttons.getChildAt(3).performClick();
		Intent shared = shadowOf(won).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just finished the Einstein level in 2:05 mins!!"));
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.mivivio.android.spiralmaze"));
		buttons.getChildAt(5).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(won).getNextStartedActivity().getAction());

		buttons.getChildAt(1).performClick();
		// The restart is looked for on the menu activity built first, not on the won screen.
		assertEquals(MainActivity.class.getName(), nextScreen(menu));
		assertEquals(GameSettings.EINSTEIN_GAME, GameSettings.getGameLevel());
		assertTrue(won.isFinishing());
	}

	@Test
	public void theLostScreenQuits() {
		Activity lost = Robolectric.buildActivity(GameLostActivity.class).setup().get();
		// The lost screen's second button quits by finishing the activity.
		Device.content(lost).getChildAt(1).performClick();
		assertTrue(lost.isFinishing());
	}
}
