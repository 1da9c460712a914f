/*
 * Account actions a channel implements. All methods return nothing, so outcomes reach the
 * IUserListener registered through setUserListener.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHUser;

public interface IUserManager {
	void login(Activity activity, Object cParams);

	void loginGuest(Activity activity, Object cParams);

	void guestRegist(Activity activity, String userId);

	void updateUserInfo(Activity activity, LHUser user);

	void switchAccount(Activity activity, Object cParams);

	void logout(Activity activity, Object cParams);

	void setUserListener(Activity activity, IUserListener userListener);
}
