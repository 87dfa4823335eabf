package com.ab.distrib;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
