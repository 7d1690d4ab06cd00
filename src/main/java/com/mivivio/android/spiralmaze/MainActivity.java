/*
 * Game screen that hosts the OpenGL game view, feeds it accelerometer data and handles pause,
 * resume, restart and the end of a game. The last constructed instance and the latest tilt
 * readings are held in static fields, so they can be reached without an activity reference.
 * Pausing, whether from the lifecycle, the back key or the pause button, unregisters the sensor,
 * marks the view paused and shows the pause dialog; the dialog's callbacks then resume, exit or
 * restart. The end of a game arrives through the static gameWon and gameLost, which post to the UI
 * thread and hand off to MenuActivity.
 */
package com.mivivio.android.spiralmaze;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivivio.android.spiralmaze.game.GameSettings;
import com.mivivio.android.spiralmaze.views.GameDialog;
import com.mivivio.android.spiralmaze.views.GamePauseDialog;

public class MainActivity extends BaseActivity implements SensorEventListener,GamePauseDialog.GamePauseDialogInterface {
	Handler mHandler = new Handler();
	TestGLSurfaceView mGlSurfaceView;
	/**
	 * Set by the constructor to the newest instance; all the static methods below act on it.
	 */
	private static MainActivity instance;
	
	/**
	 * Raw readings, negated on each sensor event.
	 */
	public static float x;
    public static float y;
    public static float z;
    
    /**
     * Readings with the low-pass part taken away; see onSensorChanged.
     */
    public static float resultX;
    public static float resultY;
    public static float resultZ;
    
    private static TextView status;
	
	public MainActivity() {
		super();
		instance = this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The level's background, ball count and spiral rotation are written before the game view
		// is created.
		setupUI();	      
        mGlSurfaceView = new TestGLSurfaceView(SpiralMazeApp.getSharedApp().getApplicationContext());
        
        // Places the GL surface above the window, over the level background set in setupUI.
        mGlSurfaceView.setZOrderOnTop(true);
        
        addContentView(mGlSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // Make it full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Registers the sensor and resumes the view at first launch, because onResume only shows
        // the pause dialog again.
        resumeGame();
	}

	private void setupUI(){
		RelativeLayout ly = (RelativeLayout) findViewById(R.id.layout_main);
		
		switch (GameSettings.getGameLevel()) {
		case GameSettings.BABY_GAME:				
			ly.setBackgroundResource(R.drawable.baby_bg);
			GameSettings.setNumberOfBalls(3);
			GameSettings.setShouldSpiralRotate(false);
			break;
		case GameSettings.KID_GAME:
			ly.setBackgroundResource(R.drawable.kid_bg);
			GameSettings.setShouldSpiralRotate(false);
			GameSettings.setNumberOfBalls(4);
			break;
		case GameSettings.DUDE_GAME:
			ly.setBackgroundResource(R.drawable.dude_bg);
			GameSettings.setShouldSpiralRotate(true);
			GameSettings.setNumberOfBalls(4);
			break;
		case GameSettings.EINSTEIN_GAME:
			ly.setBackgroundResource(R.drawable.einstein_bg);
			GameSettings.setShouldSpiralRotate(true);
			GameSettings.setNumberOfBalls(5);
			break;
		default:				
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// A paused game shows the pause dialog again on return.
		if (mGlSurfaceView.gameState() == GameSettings.GAME_PAUSED) {
			showDialog(0);
		}
	}
	
	@Override
    public void onPause() {
        super.onPause();
        pauseGame();
    }
	
	@Override 
    protected void onDestroy() {
		super.onDestroy();

		mGlSurfaceView.destroy();		
    }
	
	private void pauseGame(){
		SensorManager sm = (SensorManager)getSystemService(SENSOR_SERVICE);
		sm.unregisterListener(this);
		
		mGlSurfaceView.paused();
		
		// Uses dialog id 0. onCreateDialog builds a GamePauseDialog the first time, and Activity
		// reuses that dialog on later calls.
		showDialog(0);
	}
	
	private void resumeGame(){
		SensorManager sm = (SensorManager)getSystemService(SENSOR_SERVICE);        		
    	sm.registerListener(this,
    			sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);	
		
    	if (mGlSurfaceView != null)
			mGlSurfaceView.resume();
	}
	
	/**
	 * Back does not leave the game: it pauses and shows the dialog.
	 */
	@Override
    public void onBackPressed() {
		pauseGame();
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		return new GamePauseDialog(this, this);
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		x = -event.values[0];
        y = -event.values[1];
        z = -event.values[2];
        
        float kFilteringFactor = 0.1f;
    	// The array is new on each event, so its earlier values are zero. This makes accel[0]
    	// equal 0.1 × x and resultX equal 0.9 × x: an event value of -5 gives x 5, accel[0] 0.5
    	// and resultX 4.5.
    	float[] accel = new float[3];
    	
    	accel[0] = x * kFilteringFactor + accel[0] * (1.0f - kFilteringFactor);
        accel[1] = y * kFilteringFactor + accel[1] * (1.0f - kFilteringFactor);
        accel[2] = z * kFilteringFactor + accel[2] * (1.0f - kFilteringFactor);
        
        resultX = x - accel[0];
        resultY = y - accel[1];
        resultZ = z - accel[2];
	}

	@Override
	public void onCancelDialog(GameDialog dialog) {
		// Cancelling the dialog resumes the game, just as the resume button does.
		resumeGame();
	}

	@Override
	public void onResumeClicked(GameDialog dialog) {
		resumeGame();		
	}

	@Override
	public void onExitClicked(GameDialog dialog) {
		// Marks the view stopped before the activity closes.
		mGlSurfaceView.stopped();
		finish();
	}

	@Override
	public void onRestartClicked(GameDialog dialog) {
		// Restarts through MenuActivity, which starts a new game screen, then closes this one.
		mGlSurfaceView.restarted();
		MenuActivity.restartGame();
		instance.finish();
	}

	public void onPauseButtonClicked(View v){
		pauseGame();
	}
	
	/**
	 * Can be called off the UI thread; the work is posted there because it starts activities and
	 * finishes this one.
	 */
	public static void gameWon(int time){
		Log.e("SPIRALMAZE","Time = " + time);
		instance.runOnUiThread(new GameEnd(true, time));
	}
	
	public static void gameLost(int numberOfBallsIn){
		instance.runOnUiThread(new GameEnd(false, numberOfBallsIn));
	}
	
	/**
	 * Does nothing while status is null.
	 */
	public static void setStatus(String text){
		if (status != null)
			instance.runOnUiThread(new StatusUpdate(text));
	}
	
	private static class StatusUpdate implements Runnable{
		private String text;
		public StatusUpdate(String text) {
			this.text = text;
		}

		@Override
		public void run() {
			status.setText(text);			
		}
	}
	
	/**
	 * For a loss, time holds the number of balls in. MenuActivity.gameLost receives the fixed
	 * arguments 0 and 1 instead.
	 */
	private static class GameEnd implements Runnable {
		Boolean gameWon;
		int time;
		
		public GameEnd(Boolean won, int time) {
			gameWon = won;
			this.time = time;
		}
		
		public void run() {
			if (gameWon){
				MenuActivity.gameWon(time);
				instance.finish();
			}
			else{
				MenuActivity.gameLost(0, 1);
				instance.finish();
			}
		}
	}
}
