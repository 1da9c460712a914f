/*
 * Builds the login-check and prepay request URLs from the settings held in Common plus the channel
 * id from GameApi, and shows toast messages. checkUrl reloads the saved settings first. payUrl
 * reads the Common fields as they stand, so it relies on an earlier load.
 */
package com.solravik.SolravikAndroidPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHPayInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {
	public static String checkUrl(Activity activity, String result) {
		String	 checkUrl = null;
		try {
			Common.initParamsString(activity);
			String temp_extra_params = "";
			if(Common.EXTRA_PARAMS != null && Common.EXTRA_PARAMS.length() > 0){
				temp_extra_params = (Common.EXTRA_PARAMS);
			}
			// Joins CHECK_URL, the channel id, the URL-encoded result, "&appid=" and GAME_ID, then
			// appends EXTRA_PARAMS as stored, without encoding; returns null if encoding throws.
			checkUrl = Common.CHECK_URL + "" + GameApi.getChannelInfo(activity).getChannelId() + "" + URLEncoder.encode(result, "utf-8") + "&appid=" + Common.GAME_ID + temp_extra_params;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return checkUrl;
	}

	public static String encodeString(String s) {
		// A failed encoding returns a single space rather than null.
		String _s = " ";
		try {
			_s = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return _s;
	}

	public static String payUrl(Activity activity, LHPayInfo mLHPayInfo, String uid) {
		String payUrl = null;
		try {
			// Only the product name and description are encoded; the custom pay info is appended
			// raw. Any exception leaves the result null.
			payUrl = Common.PREPAY_URL + "" + GameApi.getChannelInfo(activity).getChannelId() + "&uid=" + uid + "&appid=" + Common.GAME_ID + "&productId="
					+ mLHPayInfo.getProductId() + "&productName=" + encodeString(mLHPayInfo.getProductName()) + "&productPrice="
					+  mLHPayInfo.getProductPrice() + "&productCount=" + mLHPayInfo.getProductCount() + "&orderDesc="
					+ encodeString(mLHPayInfo.getProductDes()) + "" + mLHPayInfo.getPayCustomInfo() ;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payUrl;
	}

    @SuppressLint("NewApi")
	public static void showMsg(final Activity activity, final String str) {
        try {
            // Skips the toast once the activity is finishing or destroyed. isDestroyed needs API
            // 17, hence the lint suppression.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Prefixing "" turns a null message into the text "null".
                        Toast.makeText(activity, "" + str, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

	}
}
