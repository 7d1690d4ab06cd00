package com.mivivio.android.spiralmaze.components;

import android.os.SystemClock;

/**
 * Counts down from a three minute limit. restart() starts it from the limit, pause() holds it,
 * resume() lets it run on and stop() halts it; the time left never goes below 0:00.
 */
public class StopClock
{
	private static final int LIMIT_SECONDS = 3 * 60;

	/**
	 * Milliseconds counted before the current run
	 */
	private long counted = 0;

	/**
	 * When the current run began, or -1 while the clock is held
	 */
	private long runningSince = -1;

	private boolean stopped = true;

	public void restart()
	{
		counted = 0;
		stopped = false;
		runningSince = SystemClock.uptimeMillis();
	}

	public void pause()
	{
		if (runningSince >= 0)
		{
			counted += SystemClock.uptimeMillis() - runningSince;
			runningSince = -1;
		}
	}

	public void resume()
	{
		if (!stopped && runningSince < 0)
		{
			runningSince = SystemClock.uptimeMillis();
		}
	}

	public void stop()
	{
		pause();
		stopped = true;
	}

	/**
	 * The whole seconds counted since restart(), pauses left out
	 */
	public int timeElapsed()
	{
		long millis = counted;
		if (runningSince >= 0)
		{
			millis += SystemClock.uptimeMillis() - runningSince;
		}
		return (int) Math.min(millis / 1000, LIMIT_SECONDS);
	}

	public int getMinutes()
	{
		return (LIMIT_SECONDS - timeElapsed()) / 60;
	}

	public int getSeconds()
	{
		return (LIMIT_SECONDS - timeElapsed()) % 60;
	}
}
