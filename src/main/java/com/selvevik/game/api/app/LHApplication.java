/*
 * Application subclass that, after the base context is attached and again on create, hands itself
 * to the FAppOperator hooks and then initializes the Baidu game SDK with it.
 */
package com.selvevik.game.api.app;

import android.app.Application;
import android.content.Context;

import com.baidu.gamesdk.BDGameSDK;
import com.selvevik.game.api.common.FAppOperator;

/**
 * 自定义Application类
 */
public class LHApplication extends Application {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		FAppOperator.getInstance().executeInApplicationAttachBaseContext(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		FAppOperator.getInstance().executeInApplicationOnCreate(this);
		BDGameSDK.initApplication(this);
    }
}
