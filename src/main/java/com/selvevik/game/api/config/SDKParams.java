/*
 * Read-only view over loaded properties; an absent key returns null, never a default.
 */
package com.selvevik.game.api.config;

import java.util.Properties;

/**
 * 渠道参数, 键名见各渠道的配置类
 */
public class SDKParams {
	private final Properties values;

	public SDKParams(Properties values) {
		this.values = values;
	}

	public String getString(String key) {
		return values.getProperty(key);
	}
}
