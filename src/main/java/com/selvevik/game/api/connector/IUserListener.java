/*
 * Login and logout outcomes, each with a result code and the caller's extra object.
 */
package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHUser;

public interface IUserListener {
	void onLogin(int code, LHUser user, Object extra);

	void onLogout(int code, String msg, Object extra);
}
