/*
 * DEBUG is a public static switch read on every call, so turning it on later affects only the d
 * and i calls made after that.
 */
package com.selvevik.game.api.util;

import android.util.Log;

/**
 * d 和 i 只在 DEBUG 时输出, e 总是输出
 */
public class LogUtil {
	public static boolean DEBUG = false;
	private static final String TAG = "LHGameApi";

	public static void d(String msg) {
		if (DEBUG) {
			// String.valueOf logs a null message as the text null instead of failing.
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		if (DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
