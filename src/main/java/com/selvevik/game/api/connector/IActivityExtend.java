/*
 * Extra lifecycle hooks, onStart and permission results, for adapters that also supply
 * IAdapterExtend.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

public interface IActivityExtend {
	void onStart(Activity activity);

	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
