package com.evridor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
