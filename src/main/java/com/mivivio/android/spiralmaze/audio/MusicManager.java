package com.mivivio.android.spiralmaze.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.mivivio.android.spiralmaze.R;
import com.mivivio.android.spiralmaze.game.GameSettings;

/**
 * A class that manages music playback
 * 
 *
 */
public class MusicManager
{
	private static final String TAG = "MusicManager";
	
	public static final int MUSIC_MENU = 0;
	public static final int MUSIC_GAME = 1;
	public static final int MUSIC_END_GAME = 2;
	public static final int MUSIC_PREVIOUS = -1;
		
	private static MediaPlayer bgMusicPlayer;
	
	private static MediaPlayer sfxPlayer;
	
	
	/**
	 * Gets the volume, which is currently a fixed value
	 * @return
	 */
	public static float getVolume(Context context)
	{
		// Always 50; neither the context nor any setting changes it.
		return 50;
	}
	
	/**
	 * A sound that is still playing is not restarted, so calls made while it plays are dropped.
	 */
	public static void playSFX(Context context, int music)
	{			
		if (GameSettings.isSFXOn())
		{
			if (sfxPlayer == null)
			{
				// The player is created on first use and kept for later calls until releaseSFX
				// clears it.
				sfxPlayer = MediaPlayer.create(context, R.raw.buttontouch);
				sfxPlayer.setLooping(false);
				sfxPlayer.start();
			}
			else if (!sfxPlayer.isPlaying())
			{
				sfxPlayer.start();
			}
		}
	}
	
	/**
	 * Starts playback of the background music if a player is already playing
	 * the method effectively does nothing.
	 * The media player for the background music is created on first use.
	 */
	public static void startBackGroundMusic(Context context)
	{
		if (GameSettings.isMusicOn())
		{
			if (bgMusicPlayer == null)
			{
				bgMusicPlayer = MediaPlayer.create(context, R.raw.backgroundmusic);			
				// Looping keeps the track repeating until it is paused or released.
				bgMusicPlayer.setLooping(true);
				bgMusicPlayer.start();
			}
			else if (!bgMusicPlayer.isPlaying())
			{
				bgMusicPlayer.start();
			}
		}	
	}
	
	/**
	 * Pauses the background music
	 */
	public static void pauseBackgroundMusic()
	{
		// Does nothing if the player was never created or has already been released.
		if (bgMusicPlayer != null &&
		    bgMusicPlayer.isPlaying())
		{
			bgMusicPlayer.pause();
		}
	}
	
	/**
	 * Stops the currently playing background music and releases its player
	 */
	public static void releaseMusic()
	{
		Log.d(TAG, "Releasing media players");
		
		try
		{
			if (bgMusicPlayer != null)
	    	{
				if (bgMusicPlayer.isPlaying())
				{
	        	    bgMusicPlayer.stop();
				}
				bgMusicPlayer.release();
	    	    // Clearing the reference makes the next startBackGroundMusic call create a fresh
	    	    // player.
	    	    bgMusicPlayer = null;
	    	}		
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	/**
	 * Stops the currently playing sound effect and releases its player
	 */
	public static void releaseSFX()
	{
		Log.d(TAG, "Releasing media players");
		
		try
        {
            if (sfxPlayer != null)
            {
                if (sfxPlayer.isPlaying())
                {
                    sfxPlayer.stop();
                }
                sfxPlayer.release();
                // Clearing the reference makes the next playSFX call create a fresh player.
                sfxPlayer = null;
            }		    
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage(), e);
        }
	}
}
