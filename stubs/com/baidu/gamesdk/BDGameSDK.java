package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in and billing service that is not rebuilt here. Init
 * answers 0; login signs in a user it makes up; pay answers unpaid (-31) unless a test's own call
 * to setPayResult sets the code; the exit dialog confirms at once. Answers come later on the main
 * thread, as after the SDK's own screens. The session-invalid and account-switch listeners are
 * kept so that a test can fire them.
 */
public class BDGameSDK {
    private static final String TAG = "BDGameSDK";
    private static int userCount;
    private static String loginUid;
    private static String loginAccessToken;
    private static boolean floatViewShown;
    private static int payResult = -31;
    private static PayOrderInfo lastOrder;
    private static IResponse<Void> sessionInvalidListener;
    private static IResponse<Void> changeAccountListener;

    public static void initApplication(Application application) {
        Log.i(TAG, "initApplication");
    }

    public static void init(Activity activity, BDGameSDKSetting setting, final IResponse<Void> response) {
        answer(response, 0, "init success", null);
    }

    public static void oldDKSdkSetting(String appId, String appKey) {
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void login(Activity activity, IResponse<Void> response) {
        userCount++;
        loginUid = "bd" + userCount;
        loginAccessToken = UUID.randomUUID().toString();
        answer(response, 0, "login success", null);
    }

    public static void logout() {
        loginUid = null;
        loginAccessToken = null;
    }

    public static boolean isLogined() {
        return loginUid != null;
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static boolean isFloatViewShown() {
        return floatViewShown;
    }

    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        lastOrder = order;
        answer(response, payResult, payResult == 0 ? "pay success" : "unpaid", order);
    }

    /** For a test's own call only: the code that the next payments answer. */
    public static void setPayResult(int resultCode) {
        payResult = resultCode;
    }

    public static PayOrderInfo getLastOrder() {
        return lastOrder;
    }

    public static void gameExit(Activity activity, final OnGameExitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onGameExit();
            }
        });
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static IResponse<Void> getSessionInvalidListener() {
        return sessionInvalidListener;
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static IResponse<Void> getChangeAccountListener() {
        return changeAccountListener;
    }

    private static <T> void answer(final IResponse<T> response, final int code, final String desc, final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                response.onResponse(code, desc, data);
            }
        });
    }
}
