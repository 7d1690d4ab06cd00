package com.mivivio.android.spiralmaze;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.jbox2d.JBox2DWorld;
import com.mivivio.android.spiralmaze.audio.MusicManager;
import com.mivivio.android.spiralmaze.geometry.GameShape;
import com.mivivio.android.spiralmaze.geometry.GameShapeCircle;
import com.mivivio.android.spiralmaze.views.GameLevelDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.jbox2d.common.Vec2;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Plays the device's part for the tests: media info for the MediaPlayer, an accelerometer, the GL
 * thread's frames (with a GL10 that does nothing) and the accelerometer's readings.
 */
class Device {
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	final MenuActivity menu;
	final ActivityController<MainActivity> game;

	static void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/**
	 * Each test is a new start of the app: the players of the one before are let go.
	 */
	static void tearDown() {
		MusicManager.releaseMusic();
		MusicManager.releaseSFX();
	}

	/**
	 * Opens the menu, picks the level in its dialog, opens the game's screen it asks for and draws
	 * frames until the countdown is over.
	 */
	Device(int level) throws Exception {
		this(Robolectric.buildActivity(MenuActivity.class).setup().get(), level);
	}

	private Device(MenuActivity menu, int level) throws Exception {
		this.menu = menu;
		if (level >= 0) {
			content(menu).getChildAt(0).performClick();
			GameLevelDialog dialog = (GameLevelDialog) ShadowDialog.getLatestDialog();
			int[] buttons = { R.id.babyButton, R.id.kidButton, R.id.adultButton, R.id.einsteinButton };
			dialog.findViewById(buttons[level]).performClick();
		}
		game = Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		renderer().onSurfaceChanged(GL, 320, 480);
		waitFor(() -> (Boolean) field(renderer().game, "gameStarted"));
	}

	/**
	 * Opens the game's screen that the menu was asked to start again.
	 */
	Device restarted() throws Exception {
		return new Device(menu, -1);
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	static ViewGroup content(android.app.Activity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	PGTestRenderer renderer() {
		return game.get().mGlSurfaceView.pgRenderer;
	}

	/**
	 * Sends the reading to the listeners, as SensorManager does, and draws the frames.
	 */
	void tilt(float x, float y, int frames) {
		SensorManager sensors = sensors();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { x, y, 9.8f }).build());
		for (int i = 0; i < frames; i++) {
			renderer().onDrawFrame(GL);
		}
	}

	List<IBody> balls() {
		List<IBody> balls = new ArrayList<IBody>();
		for (GameShape gs : (List<GameShape>) field(renderer().game, "gsl")) {
			if (gs instanceof GameShapeCircle) {
				balls.add(gs.getBody());
			}
		}
		return balls;
	}

	IBody rings() {
		return (IBody) field(renderer().game, "spiralBody");
	}

	String label() {
		return new String((char[]) field(field(renderer().game, "glLabel"), "textToDraw"));
	}

	Vec2 gravity() {
		return ((JBox2DWorld) field(renderer().game, "world")).getWorld().getGravity();
	}

	int secondsPlayed() {
		return ((com.mivivio.android.spiralmaze.components.StopClock) field(renderer().game, "stopClock")).timeElapsed();
	}

	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Stops the game, if it has not stopped itself, and waits out its one-second position check.
	 */
	void stop() throws Exception {
		renderer().gameStopped();
		Thread.sleep(1100);
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
