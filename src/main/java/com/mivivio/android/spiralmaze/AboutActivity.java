/*
 * Shows the about screen's layout once BaseActivity's own onCreate has run.
 */
package com.mivivio.android.spiralmaze;

import android.os.Bundle;

public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutview);
	}
}
