/*
 * Mirrors a WeChat entry activity: its create and new-intent calls plus the request and response
 * callbacks, each passed together with the activity that received them.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 游戏通过 enableTsiWx 设置, WXEntryActivity 把微信回调转给它
 */
public interface ITsiWxHandler {
	void onCreate(Bundle bundle, Activity activity);

	void onNewIntent(Intent intent, Activity activity);

	void onReq(BaseReq req, Activity activity);

	void onResp(BaseResp resp, Activity activity);
}
