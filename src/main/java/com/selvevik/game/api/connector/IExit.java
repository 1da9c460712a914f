/*
 * Runs the channel's exit flow, with the decision returned through the callback.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

public interface IExit {
	void onExit(Activity activity, IExitCallback callback);
}
