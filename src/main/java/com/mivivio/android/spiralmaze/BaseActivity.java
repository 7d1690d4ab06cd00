/*
 * Base for the app's screens: it pauses background music when a screen leaves the foreground and
 * restarts it when one resumes.
 */
package com.mivivio.android.spiralmaze;

import android.app.Activity;

import com.mivivio.android.spiralmaze.audio.MusicManager;

public class BaseActivity extends Activity {
	
	@Override
	protected void onPause() {
		super.onPause();
	    MusicManager.pauseBackgroundMusic();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MusicManager.startBackGroundMusic(this);
	}
}
