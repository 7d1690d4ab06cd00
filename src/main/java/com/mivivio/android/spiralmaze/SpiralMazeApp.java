/*
 * Stores the running Application in a static field in onCreate, so getSharedApp returns null
 * before then. getPrefs opens the private preferences file on its first call and returns the
 * cached instance afterwards.
 */
package com.mivivio.android.spiralmaze;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

	/**
	 * Holds the shared application instance and lazily creates
	 * the SharedPreferences instance.
	 */
	public class SpiralMazeApp extends Application {
		private static final String APP_SETTINGS = "spiral_maze_settings";
		private static SpiralMazeApp appInstance;
		private SharedPreferences prefs;

		@Override
		public void onCreate() {
			super.onCreate();
			appInstance = this;
		}

		public static SpiralMazeApp getSharedApp() {
			return appInstance;
		}

		public SharedPreferences getPrefs() {
			if ( prefs==null ) {
				prefs = getApplicationContext().getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
			}
			return prefs;
		}


	}
