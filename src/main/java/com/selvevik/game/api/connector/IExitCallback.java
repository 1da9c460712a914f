/*
 * Receives the outcome of an exit flow as a single yes-or-no flag.
 */
package com.selvevik.game.api.connector;

public interface IExitCallback {
	void onExit(boolean exit);
}
