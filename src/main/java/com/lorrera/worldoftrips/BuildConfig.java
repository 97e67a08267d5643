package com.lorrera.worldoftrips;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
