/*
 * One hook with no arguments and no result to report back.
 */
package com.selvevik.game.api.connector;

public interface IExitSdk {
	void onExitSdk();
}
