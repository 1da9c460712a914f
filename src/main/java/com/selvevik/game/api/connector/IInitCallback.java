/*
 * Receives the LHResult of the channel initialisation started from onCreate.
 */
package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHResult;

public interface IInitCallback {
	void onFinished(LHResult result);
}
