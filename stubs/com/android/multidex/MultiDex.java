package com.android.multidex;

import android.content.Context;

/**
 * Stand-in for MultiDex: the runtimes that run this app here load all classes from one class
 * path, so there is no secondary dex file to install.
 */
public final class MultiDex {

    /**
     * An empty body; the library's install adds the APK's secondary dex files on runtimes without
     * built-in multidex support.
     */
    public static void install(Context context) {
    }
}
