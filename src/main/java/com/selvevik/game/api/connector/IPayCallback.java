/*
 * Receives the LHResult that ends a payment started through IPay.
 */
package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHResult;

public interface IPayCallback {
	void onFinished(LHResult result);
}
