/*
 * Stand-in for the AddThis sharing SDK, which no registry serves: it hands the item to Android's
 * own share instead of the AddThis services.
 */
package com.garrovio.core;

import android.content.Context;
import android.content.Intent;

import com.garrovio.error.ATDatabaseException;
import com.garrovio.error.ATSharerException;

public class AddThis {

	/**
	 * Shares through Android's share; the service name picks nothing here.
	 */
	public static void shareItem(Context context, String service, String url, String title, String description)
			throws ATDatabaseException, ATSharerException {
		context.startActivity(shareIntent(url, title, description));
	}

	public static void presentAddThisMenu(Context context, String url, String title, String description) {
		context.startActivity(Intent.createChooser(shareIntent(url, title, description), title));
	}

	private static Intent shareIntent(String url, String title, String description) {
		return new Intent(Intent.ACTION_SEND)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, description + " " + url);
	}
}
