package com.mivivio.android.spiralmaze.tools;

public class Utilities {

	/**
	 * Returns a random float between 0 and 1.
	 * 
	 * @return a number between 0 and 1
	 */
	public static float randomFloat() {
		// Uses the generator behind Math.random. The cast to float can round values just under 1
		// up to 1.0.
		return (float) Math.random();
	}
}
