package com.mivivio.android.spiralmaze;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
