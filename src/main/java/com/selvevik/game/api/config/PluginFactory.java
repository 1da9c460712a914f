/*
 * Loads the channel parameters afresh from a properties file in assets on every getSDKParams call
 * and wraps them in SDKParams.
 */
package com.selvevik.game.api.config;

import android.content.Context;

import com.selvevik.game.api.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets 里的渠道参数文件
 */
public class PluginFactory {
	private static final String SDK_PARAMS_FILE = "lh_sdk_params.properties";
	private static PluginFactory instance;

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	public SDKParams getSDKParams(Context context) {
		Properties values = new Properties();
		try (InputStream in = context.getAssets().open(SDK_PARAMS_FILE)) {
			values.load(in);
		} catch (IOException e) {
			LogUtil.e("渠道参数文件读取失败: " + e.getMessage());
		}
		return new SDKParams(values);
	}
}
