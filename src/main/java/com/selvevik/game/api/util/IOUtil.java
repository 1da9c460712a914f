/*
 * Reads one manifest meta-data value of this app as text.
 */
package com.selvevik.game.api.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class IOUtil {

	/**
	 * manifest 里 application 的 meta-data 值的文本; 没有这个键时为 null
	 */
	public static String getMetaDataByName(Context context, String name) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Any value type is turned into text, so a manifest number such as 10 comes back as
			// "10"; an app with no meta-data block gives null.
			Object value = ai.metaData == null ? null : ai.metaData.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
