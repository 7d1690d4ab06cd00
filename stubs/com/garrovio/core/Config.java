/*
 * Stand-in for the AddThis sharing SDK's configuration, which no registry serves: it only keeps
 * the values the app sets.
 */
package com.garrovio.core;

public class Config {

	private static Config config;

	private String addThisAppId;
	private String addThisPubId;
	private boolean shouldUseFacebookConnect;
	private String facebookAppId;
	private String twitterViaText;

	public static Config configObject() {
		if (config == null) {
			config = new Config();
		}
		return config;
	}

	public void setAddThisAppId(String id) {
		addThisAppId = id;
	}

	public void setAddThisPubId(String id) {
		addThisPubId = id;
	}

	public void setShouldUseFacebookConnect(boolean use) {
		shouldUseFacebookConnect = use;
	}

	public void setFacebookAppId(String id) {
		facebookAppId = id;
	}

	public void setTwitterViaText(String text) {
		twitterViaText = text;
	}
}
