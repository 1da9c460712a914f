/*
 * Reads Baidu channel settings from an SDKParams instance, with one getter for each fixed key
 * string.
 */
package com.selvevik.game.api.baidu.utils;

import com.selvevik.game.api.config.SDKParams;

/**
	 *	百度信息接口
	 */
	public class BaiduConfig{
		/**
		 * Channel label that BaiduSdkConfig passes to GameApi.updateChannelInfo.
		 */
		public String LABEL = "百度移动游戏";
		/**
		 * Must be set through setParams before any getter runs, since every getter dereferences
		 * it. Each getter reads the value at call time, so replacing params changes later results.
		 */
		private  SDKParams params ;
		/**
		 * Each of these fields holds a lookup key, not the setting itself; for example, getAppId
		 * returns params.getString("appId").
		 */
		private String appId 		="appId";
		private String productKey   ="productKey";
		private String  connectType = "connectType";
		private String  productRate = "productRate";
		private String  isCompatibleDK ="isCompatibleDK";
		private String   isChannelLandscape="isChannelLandscape";
		private String dkAppid = "dkAppid";
		private String dkAppKey  ="dkAppKey";
		private String  debug = "debug";

		public String getDkAppid() {
			return params.getString(dkAppid);
		}
		public String getDkAppKey() {
			return params.getString(dkAppKey);
		}
		public String getAppId() { return params.getString(appId); }
		public String getProductKey() { return params.getString(productKey); }
		public String getConnectType() { return params.getString(connectType); }
		public String getProductRate() { return params.getString(productRate); }
		public String getIsCompatibleDK() { return params.getString(isCompatibleDK); }
		public String getIsChannelLandscape() { return params.getString(isChannelLandscape); }
		public String getDebug() { return params.getString(debug); }

		public void setParams(SDKParams params) {
			this.params = params;
		}

}
