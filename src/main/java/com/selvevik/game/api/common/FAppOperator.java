/*
 * Holds the steps an Application runs in attachBaseContext and in onCreate, reached through a
 * single lazily created instance.
 */
package com.selvevik.game.api.common;

import android.content.Context;
import android.text.TextUtils;

import com.android.multidex.MultiDex;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.LogUtil;

public final class FAppOperator {

	private static FAppOperator _instance;

	private FAppOperator() {

	}

	public void executeInApplicationAttachBaseContext(Context base) {
		// Must run in attachBaseContext, before any classes from secondary dex files are loaded.
		MultiDex.install(base);
	}

	public void executeInApplicationOnCreate(Context context) {
		String debugStr = IOUtil.getMetaDataByName(context, "TSI_DEBUG");
		// Debug logging turns on only when the meta-data value is exactly "true". GameApi is then
		// created early.
		if (!TextUtils.isEmpty(debugStr) && "true".equals(debugStr)) {
			LogUtil.DEBUG = true;
		}
		GameApi.getInstance();
	}

	public static FAppOperator getInstance() {
		if (_instance == null)
			_instance = new FAppOperator();
		return _instance;
	}
}
