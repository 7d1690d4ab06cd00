/*
 * Win screen that shows the last game's time as minutes and padded seconds, and lets the player
 * restart, quit or share the result. onCreate fills the time label. onResume runs after it and
 * builds the share description from that label text and the current level's name. The share
 * handlers pass the store url, title and description to the AddThis library.
 */
package com.mivivio.android.spiralmaze;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrovio.core.AddThis;
import com.garrovio.error.ATDatabaseException;
import com.garrovio.error.ATSharerException;
import com.mivivio.android.spiralmaze.game.GameSettings;

public class GameWonActivity extends BaseActivity {
	TextView gameWonTV;
	/**
	 * The same link and title go to every share target.
	 */
	String url = "http://play.google.com/store/apps/details?id=com.mivivio.android.spiralmaze";
	String title = "Spiral Maze!";
	/**
	 * Stays empty until onResume fills it; every share sends whatever it holds at that moment.
	 */
	String description = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamewonview);
		
		gameWonTV = (TextView) findViewById(R.id.gametimetextView);
		
		// Time is in seconds. 125 s shows as 2:05 and 120 s as 2:00.
		int time = GameSettings.getLastGameTime();
		int sec = time%60;
		
		String secString = ""+sec;
		if (sec < 10){
			secString = "0"+sec;
		}
		
		gameWonTV.setText((time/60)+":"+secString);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "Mostwasted.ttf");
		gameWonTV.setTextSize(40);
		gameWonTV.setTextColor(Color.YELLOW);
		gameWonTV.setTypeface(font);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Baby is also the fallback for any unrecognised level value.
		String level = "Baby";
		int time = GameSettings.getLastGameTime();
		switch(GameSettings.getGameLevel()){
			case GameSettings.BABY_GAME:
				break;
			case GameSettings.KID_GAME:
				level = "Kid";
				break;
			case GameSettings.DUDE_GAME:
				level = "Dude";
				break;
			case GameSettings.EINSTEIN_GAME:
				level = "Einstein";
				break;
			default:
				break;
		}
		
		// Reads the label text set in onCreate: the Kid level finished in 125 s gives "the Kid
		// level in 2:05 mins".
		description = "I just finished the " + level + " level in " + gameWonTV.getText() + " mins!! Checkout #SpiralMaze! on Google Play. #android #game"; 
	}

	public void restartClicked(View view){
		MenuActivity.restartGame();
		finish();
	}
	
	public void quitClicked(View view){
		finish();
	}
	
	/**
	 * Share errors are only printed, and the screen stays as it is.
	 */
	public void facebookClicked(View view){
		try {
			AddThis.shareItem(this, "facebook", url, title, description);
		} catch (ATDatabaseException e) {
			e.printStackTrace();
		} catch (ATSharerException e) {
			e.printStackTrace();
		}
	}
	
	public void twitterClicked(View view){
		try {
			AddThis.shareItem(this, "twitter", url, title, description);
		} catch (ATDatabaseException e) {
			e.printStackTrace();
		} catch (ATSharerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the library's own target menu with the same url, title and description.
	 */
	public void shareClicked(View view){
		AddThis.presentAddThisMenu(this, url, title, description);
	}

}
