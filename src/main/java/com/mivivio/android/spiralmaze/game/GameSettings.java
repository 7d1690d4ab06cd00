/*
 * Holds the game tuning values in static fields shared across the process and mirrors most of them
 * to the app's SharedPreferences. loadFromPreferences reads the stored values. When no gravity has
 * been stored yet, it applies loadDefaults instead, which sets fixed values and writes them
 * straight back so later loads find them. saveToPreferences writes the same set under the same
 * keys. Best times are kept apart, one per level, under keys built from the level number, while
 * ball count, spiral rotation and last game time live only in memory.
 */
package com.mivivio.android.spiralmaze.game;

import android.content.SharedPreferences;

import com.mivivio.android.spiralmaze.SpiralMazeApp;

public class GameSettings {
	
	/**
	 * Game state values used by GameImpl; its watcher thread exits on GAME_STOPPED or
	 * GAME_RESTARTED.
	 */
	public static final int GAME_STOPPED = 0;
	public static final int GAME_PAUSED = 1;
	public static final int GAME_INACTION = 2;
	public static final int GAME_RESTARTED = 3;

	/**
	 * Level values stored under gameLevel; BABY_GAME is the default and also the fallback when
	 * nothing is stored.
	 */
	public static final int  BABY_GAME = 0; 
	public static final int  KID_GAME = 1;
	public static final int  DUDE_GAME = 2;
	public static final int EINSTEIN_GAME = 3;
	
	public static float MAX_LIM_BG_SOUND = 100.0f;
	public static float MAX_LIM_SFX_SOUND = 100.0f;
	public static float MAX_LIM_SPIRAL_DENSITY = 1.0f;
	public static float MAX_LIM_SPIRAL_FRICTION = 2.0f;
	public static float MAX_LIM_SPIRAL_RESTITUTION = 1.0f;
	public static float MAX_LIM_BALL_DENSITY = 1.0f;
	public static float MAX_LIM_BALL_FRICTION = 2.0f;
	public static float MAX_LIM_BALL_RESTITUTION = 1.0f;
	public static float MAX_LIM_WORLD_GRAVITY = 3.0f;
	public static float MAX_LIM_SPIRAL_VELOCITY = 5.0f;
	public static float MAX_LIM_SPIRAL_TORQUE = 6.0f;
	
	/**
	 * Returned for a level with no saved best time, so the first finished game under 9999 becomes
	 * the record.
	 */
	public static float INFINITE_TIME_VALUE = 9999.0f;
	
	/**
	 * Key strings must match between loadFromPreferences and saveToPreferences; if one changes,
	 * the stored value is no longer found and loads as its fallback.
	 */
	private static final String GAME_LEVEL_KEY = "gameLevel";
	
	private static final String BALL_DENSITY_KEY = "ballDensity";
	private static final String BALL_FRICTION_KEY = "ballFriction";
	private static final String BALL_RESTITUTION_KEY = "ballRestitution";
	private static final String SPIRAL_DENSITY_KEY = "spiral_density_key";
	private static final String SPIRAL_FRICTION_KEY = "spiralFriction";
	private static final String SPIRAL_RESTITUTION_KEY = "sprialRestitution";
	private static final String WORLD_GRAVITY_KEY = "worldGravity";
	private static final String MAX_SPIRAL_VELOCITY_KEY = "maxSpiralVelocity";
	private static final String MAX_SPIRAL_TORQUE_KEY = "maxSpiralTorque";
	
	private static final String GAME_BG_VOL_KEY = "gamebgVol";
	private static final String GAME_SFX_VOL_KEY = "gamesfxvol";
	
	private static float spiralDensity;
	private static float spiralFriction;
	private static float spiralRestitution;
	private static float ballDensity;
	private static float ballFriction;
	private static float ballRestitution;
	private static float worldGravity;
	
	private static float maxSpiralVelocity;
	private static float maxSpiralTorque;
	
	private static int gameLevel;
	
	private static int numberOfBalls;
	
	private static boolean shouldSpiralRotate;
	
	private static int lastGameTime;
	
	private static boolean isMusicOn;
	private static boolean isSFXOn;
	
	
	
	/**
	 * Sets fixed values for every persisted setting and commits them; ball count and spiral
	 * rotation are left as they were.
	 */
	public static void loadDefaults(){
		setSpiralDensity(2.0f);
		setSpiralFriction(1.5f);
		setSpiralRestitution(0.3f);
		setMaxSpiralTorque(2f);
		setMaxSpiralVelocity(0.2f);
		setBallDensity(0.15f);
		setBallFriction(1.2f);
		setBallRestitution(0.1f);
		setWorldGravity(1.75f);
		setGameLevel(BABY_GAME);
		setMusicOn(true);
		setSFXOn(true);
		saveToPreferences();
	}
	
	/**
	 * Reads the key BEST_TIMES_ followed by the level number, e.g. BEST_TIMES_2 for DUDE_GAME, and
	 * falls back to INFINITE_TIME_VALUE.
	 */
	public static float getBestTimeForLevel(int gameLevel){
		return SpiralMazeApp.getSharedApp().getPrefs().getFloat("BEST_TIMES_"+gameLevel, INFINITE_TIME_VALUE);
	}
	
	public static void saveBestTime(int gameLevel, float bestTime){
		
		// Writes only a strictly lower time; an equal or slower time leaves the record unchanged.
		if(bestTime < getBestTimeForLevel(gameLevel)){
			SharedPreferences prefs;
			SharedPreferences.Editor prefEditor;
			prefs = SpiralMazeApp.getSharedApp().getPrefs();
			prefEditor = prefs.edit();
		
			prefEditor.putFloat("BEST_TIMES_"+gameLevel, bestTime);
		
			// commit writes synchronously before returning.
			prefEditor.commit();
		}
	}
	
	public static void loadFromPreferences(){
		SharedPreferences prefs;
		prefs = SpiralMazeApp.getSharedApp().getPrefs();
		// The -1 fallback marks a first run with no gravity stored; a stored negative gravity also
		// leads to the defaults.
		float gravity = prefs.getFloat(WORLD_GRAVITY_KEY, -1f);
		if( gravity < 0){
			loadDefaults();
		}else{
			
			setWorldGravity(gravity);
			// The remaining floats fall back to 0 when their key is missing, the level falls back
			// to BABY_GAME, and both sound flags fall back to on.
			setBallDensity(prefs.getFloat(BALL_DENSITY_KEY, 0f));
			setBallFriction(prefs.getFloat(BALL_FRICTION_KEY, 0f));
			setBallRestitution(prefs.getFloat(BALL_RESTITUTION_KEY, 0f));
			setSpiralDensity(prefs.getFloat(SPIRAL_DENSITY_KEY, 0f));
			setSpiralFriction(prefs.getFloat(SPIRAL_FRICTION_KEY, 0f));
			setSpiralRestitution(prefs.getFloat(SPIRAL_RESTITUTION_KEY, 0f));
			setMaxSpiralTorque(prefs.getFloat(MAX_SPIRAL_TORQUE_KEY, 0f));
			setMaxSpiralVelocity(prefs.getFloat(MAX_SPIRAL_VELOCITY_KEY, 0f));
			setGameLevel(prefs.getInt(GAME_LEVEL_KEY, BABY_GAME));
			setMusicOn(prefs.getBoolean(GAME_BG_VOL_KEY, true));
			setSFXOn(prefs.getBoolean(GAME_SFX_VOL_KEY, true));
		}
	}
	
	public static void saveToPreferences(){
		SharedPreferences prefs;
		SharedPreferences.Editor prefEditor;
		prefs = SpiralMazeApp.getSharedApp().getPrefs();
		prefEditor = prefs.edit();
		
		prefEditor.putFloat(WORLD_GRAVITY_KEY,getWorldGravity());
		prefEditor.putFloat(BALL_DENSITY_KEY, getBallDensity());
		prefEditor.putFloat(BALL_FRICTION_KEY, getBallFriction());
		prefEditor.putFloat(BALL_RESTITUTION_KEY, getBallRestitution());
		prefEditor.putFloat(SPIRAL_DENSITY_KEY, getSpiralDensity());
		prefEditor.putFloat(SPIRAL_FRICTION_KEY, getSpiralFriction());
		prefEditor.putFloat(SPIRAL_RESTITUTION_KEY, getSpiralRestitution());
		prefEditor.putFloat(MAX_SPIRAL_TORQUE_KEY, getMaxSpiralTorque());
		prefEditor.putFloat(MAX_SPIRAL_VELOCITY_KEY, getMaxSpiralVelocity());
		prefEditor.putInt(GAME_LEVEL_KEY, getGameLevel());
		prefEditor.putBoolean(GAME_BG_VOL_KEY, isMusicOn());
		prefEditor.putBoolean(GAME_SFX_VOL_KEY, isSFXOn());
		
		prefEditor.commit();
	}
	
	
	/**
	 * @return the spiralDensity
	 */
	public static float getSpiralDensity() {
		return spiralDensity;
	}

	/**
	 * @param spiralDensity the spiralDensity to set
	 */
	public static void setSpiralDensity(float spiralDensity) {
		GameSettings.spiralDensity = spiralDensity;
	}

	/**
	 * @return the spiralFriction
	 */
	public static float getSpiralFriction() {
		return spiralFriction;
	}

	/**
	 * @param spiralFriction the spiralFriction to set
	 */
	public static void setSpiralFriction(float spiralFriction) {
		GameSettings.spiralFriction = spiralFriction;
	}

	/**
	 * @return the spiralRestitution
	 */
	public static float getSpiralRestitution() {
		return spiralRestitution;
	}

	/**
	 * @param spiralRestitution the spiralRestitution to set
	 */
	public static void setSpiralRestitution(float spiralRestitution) {
		GameSettings.spiralRestitution = spiralRestitution;
	}

	/**
	 * @return the ballDensity
	 */
	public static float getBallDensity() {
		return ballDensity;
	}

	/**
	 * @param ballDensity the ballDensity to set
	 */
	public static void setBallDensity(float ballDensity) {
		GameSettings.ballDensity = ballDensity;
	}

	/**
	 * @return the ballFriction
	 */
	public static float getBallFriction() {
		return ballFriction;
	}

	/**
	 * @param ballFriction the ballFriction to set
	 */
	public static void setBallFriction(float ballFriction) {
		GameSettings.ballFriction = ballFriction;
	}

	/**
	 * @return the ballRestitution
	 */
	public static float getBallRestitution() {
		return ballRestitution;
	}

	/**
	 * @param ballRestitution the ballRestitution to set
	 */
	public static void setBallRestitution(float ballRestitution) {
		GameSettings.ballRestitution = ballRestitution;
	}

	/**
	 * @return the worldGravity
	 */
	public static float getWorldGravity() {
		return worldGravity;
	}

	/**
	 * @param worldGravity the worldGravity to set
	 */
	public static void setWorldGravity(float worldGravity) {
		// GameImpl divides device tilt by this value on each physics step, so a larger value gives
		// weaker tilt gravity; with 1.75, a tilt x of 3.5 becomes 2.0.
		GameSettings.worldGravity = worldGravity;
	}

	/**
	 * @return the maxSpiralVelocity
	 */
	public static float getMaxSpiralVelocity() {
		return maxSpiralVelocity;
	}

	/**
	 * @param maxSpiralVelocity the maxSpiralVelocity to set
	 */
	public static void setMaxSpiralVelocity(float maxSpiralVelocity) {
		GameSettings.maxSpiralVelocity = maxSpiralVelocity;
	}

	/**
	 * @return the maxSpiralTorque
	 */
	public static float getMaxSpiralTorque() {
		return maxSpiralTorque;
	}

	/**
	 * @param maxSpiralTorque the maxSpiralTorque to set
	 */
	public static void setMaxSpiralTorque(float maxSpiralTorque) {
		GameSettings.maxSpiralTorque = maxSpiralTorque;
	}

	/**
	 * @return the gameLevel
	 */
	public static int getGameLevel() {
		return gameLevel;
	}

	/**
	 * @param gameLevel the gameLevel to set
	 */
	public static void setGameLevel(int gameLevel) {
		GameSettings.gameLevel = gameLevel;
	}

	public static int getNumberOfBalls() {
		return numberOfBalls;
	}

	public static void setNumberOfBalls(int numberOfBalls) {
		// Not persisted; GameImpl reads it when building a world, both for how many balls to
		// create and for how many must be inside to win.
		GameSettings.numberOfBalls = numberOfBalls;
	}

	public static boolean shouldSpiralRotate() {
		return shouldSpiralRotate;
	}

	public static void setShouldSpiralRotate(boolean shouldSpiralRotate) {
		// Not persisted; when false, GameImpl builds the rings with density 0 instead of
		// getSpiralDensity.
		GameSettings.shouldSpiralRotate = shouldSpiralRotate;
	}

	public static int getLastGameTime() {
		return lastGameTime;
	}

	public static void setLastGameTime(int lastGameTime) {
		// Set by GameImpl on a win to the stop clock's elapsed time, and kept only in memory.
		GameSettings.lastGameTime = lastGameTime;
	}

	/**
	 * @return the isMusicOn
	 */
	public static boolean isMusicOn() {
		return isMusicOn;
	}

	/**
	 * @param isMusicOn the isMusicOn to set
	 */
	public static void setMusicOn(boolean isMusicOn) {
		// Persisted under gamebgVol, and read back as on when the key is missing.
		GameSettings.isMusicOn = isMusicOn;
	}

	/**
	 * @return the isSFXOn
	 */
	public static boolean isSFXOn() {
		return isSFXOn;
	}

	/**
	 * @param isSFXOn the isSFXOn to set
	 */
	public static void setSFXOn(boolean isSFXOn) {
		// Persisted under gamesfxvol, and read back as on when the key is missing.
		GameSettings.isSFXOn = isSFXOn;
	}

}
