/*
 * Optional channel features: role events, user centre, forum, score upload, and the anti-addiction
 * and real-name checks. The last three answer through IHandleCallback; the others return nothing.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHScore;

public interface IExtend {
	void submitRoleData(Activity activity, LHRole submitRole);

	void enterUserCenter(Activity activity);

	void enterBBS(Activity activity);

	void uploadScore(Activity activity, LHScore lhScore, IHandleCallback listener);

	void antiAddictionQuery(Activity activity, IHandleCallback callback);

	void realNameRegister(Activity activity, IHandleCallback callback);
}
