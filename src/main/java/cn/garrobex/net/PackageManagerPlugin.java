/*
 * Reads the host app's version name and its manifest meta-data values through PackageManager. When
 * the package lookup fails, it returns an empty string instead of throwing.
 */
package cn.garrobex.net;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageManagerPlugin {
    /**
     * @param context
     */
	
	public static String getAppVersion(Activity context) {
		PackageManager pm = context.getPackageManager();
		String versionName = "";
		try {
			versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
	
	public static String getMetaDataValue(Activity context,String key) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = null;
		String code = "";
		try {
			ai = pm.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null) {
				Object codeValue = ai.metaData.get(key);
				// Non-string meta-data such as the integer 5 comes back as "5". A missing key or
				// absent meta-data gives an empty string.
				code = codeValue == null ? "" : codeValue.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			code = "";
		}
		return code;
	}
}
