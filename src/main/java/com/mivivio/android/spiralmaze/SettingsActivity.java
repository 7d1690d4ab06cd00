/*
 * Lets the player switch background music and sound effects and set world gravity with a seek bar,
 * keeping all values in GameSettings. onCreate loads saved settings before it positions the seek
 * bar, and onResume brings the check boxes in line with them. Settings are saved when a drag ends
 * and when the screen pauses.
 */
package com.mivivio.android.spiralmaze;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivivio.android.spiralmaze.audio.MusicManager;
import com.mivivio.android.spiralmaze.game.GameSettings;

public class SettingsActivity extends BaseActivity{
	
	/*
	 * Maps the seek bar progress to the world gravity setting.
	 */
	private  class SeekBarListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			
			// Progress 0 gives gravity at MAX_LIM_WORLD_GRAVITY, and each step lowers it by
			// MAX_LIM_WORLD_GRAVITY / MAX_SEEKBAR_VALUE. At progress 100 the product equals the
			// limit, so 0.1 is taken off and gravity comes out as 0.1.
			float value = progress;
			value *=  (GameSettings.MAX_LIM_WORLD_GRAVITY / MAX_SEEKBAR_VALUE);
			
			// keep the resulting gravity above zero
			if(value == GameSettings.MAX_LIM_WORLD_GRAVITY)
				value -=0.1f;

			Log.i("VALUE ", "VALUE  " + (GameSettings.MAX_LIM_WORLD_GRAVITY - value));
			GameSettings.setWorldGravity(GameSettings.MAX_LIM_WORLD_GRAVITY - value);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Saves once when the drag ends instead of on every progress step.
			GameSettings.saveToPreferences();
		}
		
	}
	
	
	CheckBox music;
	CheckBox sfx;
	
	/**
	 * Both the seek bar maximum and the divisor shared by the listener and by the inverse mapping
	 * in onCreate.
	 */
	private static int MAX_SEEKBAR_VALUE = 100;
	

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.settingsview);
		Typeface font = Typeface.createFromAsset(getAssets(), "NOSED.TTF");
		
		music = (CheckBox) findViewById(R.id.bgmusiccheckBox);
		// Turning music on starts playback with this activity as context, and turning it off
		// releases the music.
		music.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				GameSettings.setMusicOn(isChecked);
        		if(isChecked){
        			MusicManager.startBackGroundMusic(SettingsActivity.this);
        		}
        		else
        		{
        			MusicManager.releaseMusic();
        		}
			}
		});
		
		sfx = (CheckBox) findViewById(R.id.sfxcheckBox);
		sfx.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				GameSettings.setSFXOn(isChecked);
				// Effects are released only when switched off; switching them on just updates the
				// setting.
				if(!isChecked)
					MusicManager.releaseSFX();
			}
		});
		
		sfx.setTypeface(font);
		
		TextView tx = (TextView) findViewById(R.id.sensitivitytextView);
		tx.setTypeface(font);
		music.setTypeface(font);
		
		// Loads the saved values first, so that the seek bar position set below reflects the
		// stored gravity.
		GameSettings.loadFromPreferences();
        SeekBarListener listener = new SeekBarListener();
        SeekBar seekBar = (SeekBar) findViewById(R.id.SensitivitySeekBar);
        // The listener is attached before setProgress, so a restored progress other than 0 fires
        // onProgressChanged and writes gravity back through the forward mapping.
        seekBar.setOnSeekBarChangeListener(listener);
        
	    seekBar.setMax(MAX_SEEKBAR_VALUE);
	    seekBar.setTag(0);
        
        float value = GameSettings.MAX_LIM_WORLD_GRAVITY - GameSettings.getWorldGravity();
        // Inverse of the listener's mapping, rounded to the nearest step, so a gravity already on a
        // step is kept as it is.
        seekBar.setProgress(Math.round((MAX_SEEKBAR_VALUE / GameSettings.MAX_LIM_WORLD_GRAVITY) * value));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Persists the check box choices together with gravity whenever the screen leaves the
		// foreground.
		GameSettings.saveToPreferences();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// setChecked runs the listeners from onCreate when the state changes, so playback is
		// started or released to match the stored setting.
		music.setChecked(GameSettings.isMusicOn());
		sfx.setChecked(GameSettings.isSFXOn());
	}
	
}
