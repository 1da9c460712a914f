/*
 * Carries channel identity (id, version and name), the app identifier, and the WeChat and TSI app
 * credentials as plain mutable fields. Nothing is validated or defaulted, so every getter returns
 * null until its setter runs.
 */
package com.selvevik.game.api.common;

/**
 * 渠道信息, 取自 manifest 的 meta-data 和渠道配置
 */
public class LHChannelInfo {
	private String channelId;
	private String channelVersion;
	private String channelName;
	private String appIdentifier;
	private String wxAppId;
	private String wxAppSecret;
	/**
	 * For the matching meta-data values, BulletinNets sends the app id as a parameter while the
	 * key only feeds the signature.
	 */
	private String tsiAppId;
	private String tsiAppKey;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelVersion() {
		return channelVersion;
	}

	public void setChannelVersion(String channelVersion) {
		this.channelVersion = channelVersion;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getAppIdentifier() {
		return appIdentifier;
	}

	public void setAppIdentifier(String appIdentifier) {
		this.appIdentifier = appIdentifier;
	}

	public String getWxAppId() {
		return wxAppId;
	}

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public String getWxAppSecret() {
		return wxAppSecret;
	}

	public void setWxAppSecret(String wxAppSecret) {
		this.wxAppSecret = wxAppSecret;
	}

	public String getTsiAppId() {
		return tsiAppId;
	}

	public void setTsiAppId(String tsiAppId) {
		this.tsiAppId = tsiAppId;
	}

	public String getTsiAppKey() {
		return tsiAppKey;
	}

	public void setTsiAppKey(String tsiAppKey) {
		this.tsiAppKey = tsiAppKey;
	}
}
