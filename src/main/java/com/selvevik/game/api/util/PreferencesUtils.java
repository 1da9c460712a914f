/*
 * Keeps the protocol flag, the bulletin flag and the bulletin URL in one private preferences file.
 * Every save commits synchronously. When nothing was stored, flags read as -1 and the URL as an
 * empty string.
 */
package com.selvevik.game.api.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户协议与公告的开关和地址, 由 BulletinNets 和协议对话框保存
 */
public class PreferencesUtils {
	private static final String FILE_NAME = "lh_notice_flags";
	/**
	 * 1 marks an agreed protocol; BulletinNets never lets a server value of 0 overwrite it.
	 */
	public static final String LH_PROTOCOL_FLAG = "lh_protocol_flag";
	public static final String LH_BULLETIN_FLAG = "lh_bulletin_flag";
	public static final String LH_BULLETIN_URL = "lh_bulletin_url";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存过时为 -1
	 */
	public static int fetchIntFlag(Context context, String key) {
		return prefs(context).getInt(key, -1);
	}

	public static void saveIntFlag(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static String fetchStringFlag(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void saveStringFlag(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
