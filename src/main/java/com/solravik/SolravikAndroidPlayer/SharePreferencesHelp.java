/*
 * Stores and reads back one string, the pipe-separated init params, under a single key in a
 * private preferences file. fetchInitParams returns null until saveInitParams has run, and Common
 * treats that null as "use defaults".
 */
package com.solravik.SolravikAndroidPlayer;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesHelp {

	private static final String INIT_PARAMS_FILE_NAME = "init_params_file";
	private static final String PARAMS_FIELD = "params_field";

	public static String fetchInitParams(Context context) {
		SharedPreferences sp = context.getSharedPreferences(INIT_PARAMS_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getString(PARAMS_FIELD, null);
	}

	public static void saveInitParams(Context context, String params) {
		SharedPreferences.Editor editor = context.getSharedPreferences(INIT_PARAMS_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(PARAMS_FIELD, params);
		// commit writes synchronously, so a fetch right after this call sees the new value.
		editor.commit();
	}

}
