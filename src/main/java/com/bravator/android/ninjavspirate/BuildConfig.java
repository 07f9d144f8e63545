package com.bravator.android.ninjavspirate;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
