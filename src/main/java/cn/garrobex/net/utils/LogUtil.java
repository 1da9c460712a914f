/*
 * Writes info lines under one fixed tag with no debug switch, so every call is logged.
 */
package cn.garrobex.net.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "TSIDataSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
