package com.mivivio.android.spiralmaze;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.garrovio.core.Config;
import com.mivivio.android.spiralmaze.game.GameSettings;

public class SplashScreen extends Activity
{
	// Display time, in milliseconds
	protected int _splashTime = 5000; 
	private Thread splashThread;
	
	ImageView splashImage;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashview);
		
		//addthis
		Config config = Config.configObject();
        config.setAddThisAppId("YOUR_ADDTHIS_APP_ID");
        config.setAddThisPubId("YOUR_ADDTHIS_PUB_ID");
        config.setShouldUseFacebookConnect(true);
        config.setFacebookAppId("YOUR_FACEBOOK_APP_ID");
        config.setTwitterViaText("examplestudio");
		
		/*
		 * Load the game settings
		 */
		GameSettings.loadFromPreferences();
		
		// Inside the anonymous Thread, "this" is the thread, so the activity is captured here.
		final SplashScreen screen = this;
		// thread for displaying the SplashScreen 
	    splashThread = new Thread() 
		{
			@Override
			public void run() 
			{
				try 
				{
					// Waits on the thread's own monitor. onTouchEvent locks and notifies the same
					// object to end the wait early.
					synchronized(this)
					{
						// Wait given period of time or exit on touch
						wait(_splashTime);
					}
			
				}
				catch(InterruptedException ex){                 
					// onDestroy interrupts the wait when the screen closes early; the menu is not
					// opened then.
					return;
				}
				finish();
				Intent i = new Intent();
				i.setClass(screen, MenuActivity.class);
				startActivity(i);
			}
		};
		splashThread.start();		
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		splashThread.interrupt();
	}
	@Override 
	public boolean onTouchEvent(MotionEvent eve) 
	{
		if (eve.getAction() == MotionEvent.ACTION_DOWN)
		{
			synchronized(splashThread)
			{
				splashThread.notifyAll();
			}
		}

		// Consumes every touch event, not only ACTION_DOWN.
		return true;
	}

}
