package com.welnelio.travelsky;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
