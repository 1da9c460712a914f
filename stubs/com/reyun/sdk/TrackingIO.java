package com.reyun.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Stand-in for the Reyun TrackingIO ad-tracking SDK (an ad service, not rebuilt here): each report
 * is logged under the tag "TrackingIO"; the device id is the device's ANDROID_ID.
 */
public class TrackingIO {
    private static final String TAG = "TrackingIO";
    private static Context context;

    public static void initWithKeyAndChannelId(Context ctx, String appKey, String channelId) {
        context = ctx.getApplicationContext();
        Log.i(TAG, "init " + appKey + " " + channelId);
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    public static void setPaymentStart(String orderId, String payType, String currency, float amount) {
        Log.i(TAG, "paymentStart " + orderId + " " + payType + " " + currency + " " + amount);
    }

    public static void setPayment(String orderId, String payType, String currency, float amount) {
        Log.i(TAG, "payment " + orderId + " " + payType + " " + currency + " " + amount);
    }

    public static void exitSdk() {
        Log.i(TAG, "exit");
    }
}
