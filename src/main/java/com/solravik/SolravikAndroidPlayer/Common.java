/*
 * Holds the game id, selected index, extra login and pay params, and the login and prepay URLs as
 * process-wide static fields. initParamsString loads them from the pipe-separated string that
 * SharePreferencesHelp saved, and toParamsString builds that string back. Until a load happens,
 * the fields keep their defaults.
 */
package com.solravik.SolravikAndroidPlayer;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.solravik.MH.tc.R;

public class Common {
	public static String GAME_ID = "0";
	public static String CHECK_URL = "http://login.example/gs_demo_test/game_login.php";
	public static String INDEX_SELECTED = "0";
	public static String EXTRA_PARAMS = "";
	public static String PREPAY_URL = "http://192.168.9.191/server/gs_demo_test/game_startorder.php";
	public static String PAY_EXTRA_PARAMS = "";

	/**
	 * When nothing is saved, the four params reset to their defaults, but CHECK_URL and PREPAY_URL
	 * keep whatever they last held.
	 */
	public static void initParamsString(Context context) {
		String params =SharePreferencesHelp.fetchInitParams(context);
		Resources resources = context.getResources();
		String[] temp_check_url = resources.getStringArray(R.array.tsi_checklogin_value);
		String[] temp_prepay_url = resources.getStringArray(R.array.tsi_preorder_value);
		if(params == null){
			GAME_ID = "0";
			INDEX_SELECTED = "0";
			EXTRA_PARAMS = "";
			PAY_EXTRA_PARAMS = "";
		}else{
			Log.e("Common"," params " +params);
			// Stored as gameId|index|extraParams|payExtraParams
			String[] args = params.split("\\|");
			GAME_ID = args[0];
			INDEX_SELECTED = args[1];
			EXTRA_PARAMS = (args.length >= 3 && args[2] != null) ? args[2] : "";
			PAY_EXTRA_PARAMS = (args.length >= 4 && args[3] != null) ? args[3] : "";

			// The saved index picks the matching entry in both URL arrays, so index "1" selects
			// the second login URL and the second prepay URL.
			CHECK_URL = temp_check_url[Integer.parseInt(INDEX_SELECTED)];
			PREPAY_URL = temp_prepay_url[Integer.parseInt(INDEX_SELECTED)];
		}
	}

	public static String toParamsString() {
		StringBuilder paramsBuilder = new StringBuilder();
		paramsBuilder.append(GAME_ID).append("|").append(INDEX_SELECTED).append("|").append(EXTRA_PARAMS).append("|").append(PAY_EXTRA_PARAMS);
		return paramsBuilder.toString();
	}
}
