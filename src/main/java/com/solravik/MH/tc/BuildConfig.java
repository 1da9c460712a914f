package com.solravik.MH.tc;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
