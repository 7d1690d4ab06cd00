/*
 * Shows the best time stored for each of the four levels as minutes and zero-padded seconds, each
 * line in a custom font at size 35 in white. The same read, clamp, split and pad steps run once
 * per level text view, writing into one set of locals.
 */
package com.mivivio.android.spiralmaze;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.mivivio.android.spiralmaze.game.GameSettings;

public class BestTimesActivity extends BaseActivity  {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.besttimesview);
		
		TextView txt = (TextView) findViewById(R.id.baby_text);
		
		// The cast keeps whole seconds only. A level never finished holds INFINITE_TIME_VALUE and
		// is shown as 0 : 00.
		int time = (int) GameSettings.getBestTimeForLevel(GameSettings.BABY_GAME);
		
		if (time == GameSettings.INFINITE_TIME_VALUE)
			time = 0;
		
		int min = time/60;
		int sec = time%60;
		
		String secString = ""+sec;
		
		// Pads single digits, so 65 s shows as 1 : 05 and 120 s as 2 : 00.
		if (sec < 10){
			secString = "0"+sec;
		}
		
		txt.setText("BABY        " + min + " : " + secString);
		setTextProperties(txt);
		
		// Same steps as above for the Kid level, overwriting the shared locals time, min, sec and
		// secString.
		txt = (TextView) findViewById(R.id.kid_text);
		
		time = (int) GameSettings.getBestTimeForLevel(GameSettings.KID_GAME);
		
		if (time == GameSettings.INFINITE_TIME_VALUE)
			time = 0;
		
		min = time/60;
		sec = time%60;
		
		secString = ""+sec;
		
		if (sec < 10){
			secString = "0"+sec;
		}
		
		txt.setText("KID          " + min + " : " + secString);
		setTextProperties(txt);
		
		// Same steps again for the Dude level.
		txt = (TextView) findViewById(R.id.dude_text);
		
		time = (int) GameSettings.getBestTimeForLevel(GameSettings.DUDE_GAME);
		
		if (time == GameSettings.INFINITE_TIME_VALUE)
			time = 0;
		
		min = time/60;
		sec = time%60;
		
		secString = ""+sec;
		
		if (sec < 10){
			secString = "0"+sec;
		}
		
		txt.setText("DUDE       " + min + " : " + secString);
		setTextProperties(txt);
		
		// Same steps again for the Einstein level.
		txt = (TextView) findViewById(R.id.Einstein_text);
		
		time = (int) GameSettings.getBestTimeForLevel(GameSettings.EINSTEIN_GAME);
		
		if (time == GameSettings.INFINITE_TIME_VALUE)
			time = 0;
		
		min = time/60;
		sec = time%60;
		
		secString = ""+sec;
		
		if (sec < 10){
			secString = "0"+sec;
		}
		
		txt.setText("EINSTEIN    " + min + " : " + secString);
		setTextProperties(txt);
	}

	/**
	 * Loads the font from assets on every call, so each of the four calls builds its own Typeface.
	 * createFromAsset throws if no asset has this file name.
	 */
	private void setTextProperties(TextView txt) {
		final Typeface font = Typeface.createFromAsset(getAssets(), "Mostwasted.ttf");
		txt.setTypeface(font);
		txt.setTextSize(35);
		txt.setTextColor(Color.WHITE);
	}
}
