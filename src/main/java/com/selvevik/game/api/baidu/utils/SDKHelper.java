/*
 * Holds the game's login uid in one lazily created instance; it stays null until setUid is called.
 */
package com.selvevik.game.api.baidu.utils;

/**
 * 保存游戏登录用户的 uid, 支付时作为 CP uid
 */
public class SDKHelper {
	private static SDKHelper instance;
	private String uid;

	public static SDKHelper getInstance() {
		if (instance == null) {
			instance = new SDKHelper();
		}
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
