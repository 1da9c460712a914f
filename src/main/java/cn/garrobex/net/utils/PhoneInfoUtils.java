/*
 * Gathers device facts for reporting from the telephony and Wi-Fi services, the build constants
 * and the display metrics, all through one lazily created shared instance. Values the platform
 * withholds, returns as null or refuses for lack of permission come back as empty text instead.
 */
package cn.garrobex.net.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息: 每项给出设备报告的值, 设备不肯说时给 ""
 */
public class PhoneInfoUtils {
    private static PhoneInfoUtils instance;

    /**
     * Creation is not synchronized; since the class has no fields, a second instance produced by a
     * race would behave the same.
     */
    public static PhoneInfoUtils getInstance() {
        if (instance == null) {
            instance = new PhoneInfoUtils();
        }
        return instance;
    }

    public String androidImei(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm == null ? null : tm.getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getMacAddress(Activity activity) {
        try {
            WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return orEmpty(info == null ? null : info.getMacAddress());
        } catch (SecurityException e) {
            return "";
        }
    }

    public String clientType() {
        return orEmpty(Build.MODEL);
    }

    public String os() {
        return "android";
    }

    public String osVer() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    /**
     * Pixel size is written as width*height, e.g. 1080*1920 for a screen of that size in portrait.
     */
    public String androidRes(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
