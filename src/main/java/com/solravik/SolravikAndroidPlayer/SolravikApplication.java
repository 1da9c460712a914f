/*
 * After the base onCreate, logs the value that LHText.packageName gives for this application. The
 * Runnable is invoked directly, so it runs on the main thread.
 */
package com.solravik.SolravikAndroidPlayer;

import android.content.Context;

import com.selvevik.game.api.app.LHApplication;
import com.selvevik.game.api.util.LogUtil;
import com.calnodor.LHText;

public class SolravikApplication extends LHApplication {
	@Override
	public void onCreate() {
		super.onCreate();

		final Context context = this;

		new Runnable() {
			@Override
			public void run() {
				LogUtil.e(LHText.packageName(context));
			}
		}.run();


	}

}
