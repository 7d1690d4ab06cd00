/*
 * Main menu that opens the level dialog and the settings, about and best-times screens. It is also
 * the static hub that the game screens call when a game ends or restarts. The constructor stores
 * the instance in a static field. currentGameLevel records the level last started, and gameWon
 * uses it when saving the best time.
 */
package com.mivivio.android.spiralmaze;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivivio.android.spiralmaze.game.GameSettings;
import com.mivivio.android.spiralmaze.views.GameDialog;
import com.mivivio.android.spiralmaze.views.GameLevelDialog;

public class MenuActivity extends BaseActivity implements GameLevelDialog.GameMenuDialogInterface {
	private static MenuActivity instance;
	private static int currentGameLevel;
	
	public MenuActivity() {		
		super();
		instance = this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuview);
	}

	/**
	 * Saves the time under the level recorded in onLevelSelected, then opens the win screen from
	 * the menu's context.
	 */
	public static void gameWon(float time){
		GameSettings.saveBestTime(currentGameLevel, time);
		
		Intent intent = new Intent().setClass(instance, GameWonActivity.class);
		instance.startActivity(intent);
	}
	
	/**
	 * Both arguments are ignored; the method only opens the loss screen.
	 */
	public static void gameLost(float time, int reason){
		Intent intent = new Intent().setClass(instance, GameLostActivity.class);
		instance.startActivity(intent);
	}
	
	/**
	 * Sleeps one second on the calling thread, then starts the same level again. The dialog is
	 * null here, so nothing is dismissed.
	 */
	public static void restartGame(){
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		instance.onLevelSelected(null, GameSettings.getGameLevel());
	}
	
	/**
	 * The dialog reports back through onLevelSelected or onCancelDialog on this activity.
	 */
	public void onStartClicked(View view){
		GameLevelDialog dialog = new GameLevelDialog(this, this);
		dialog.show();
	}
	
	public void onSettingsClicked(View view) {
		Intent intent = new Intent().setClass(this, SettingsActivity.class);
		startActivity(intent);
	}
	
	public void onAboutClicked(View view) {
		Intent intent = new Intent().setClass(this, AboutActivity.class);
		startActivity(intent);
	}
	
	public void onBestTimesClicked(View view) {
		Intent intent = new Intent().setClass(this, BestTimesActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCancelDialog(GameDialog dialog) {}

	@Override
	public void onLevelSelected(GameDialog dialog, int level) {
		// Saved with the other settings, so the game's reload of them keeps the level chosen here.
		GameSettings.loadFromPreferences();
		GameSettings.setGameLevel(level);
		GameSettings.saveToPreferences();
		currentGameLevel = level;
		
		Intent intent = new Intent().setClass(this, MainActivity.class);
		startActivity(intent);
		
		if (dialog != null)
			dialog.dismiss();
	}
}
