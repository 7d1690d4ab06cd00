/*
 * Loss screen whose buttons either restart the last played level through MenuActivity or simply
 * close it.
 */
package com.mivivio.android.spiralmaze;

import android.os.Bundle;
import android.view.View;

public class GameLostActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_lost);
	}

	/**
	 * Restarts through the menu's static entry point, then closes this screen.
	 */
	public void restartClicked(View view){
		MenuActivity.restartGame();
		finish();
	}
	
	public void quitClicked(View view){
		finish();
	}
}
