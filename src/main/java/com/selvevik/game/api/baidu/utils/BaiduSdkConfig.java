/*
 * Builds one BaiduConfig from PluginFactory's SDK params on the first request and caches it in a
 * static field.
 */
package com.selvevik.game.api.baidu.utils;

import android.content.Context;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.config.PluginFactory;
import com.selvevik.game.api.config.SDKParams;

public class BaiduSdkConfig {
		
		private static BaiduConfig config;
		private BaiduSdkConfig(){
			
		}

		public static BaiduConfig getConfig(Context context){
			// Only the first call's context is used. Building the config also reports the label
			// and app id to GameApi once.
			if(config == null){
				config = initConfig(context);
			}
			return config;
		}	
		
		private static BaiduConfig initConfig(Context mContext) {
			SDKParams params = PluginFactory.getInstance().getSDKParams(mContext);
			BaiduConfig info = new BaiduConfig();
			info.setParams(params);
			GameApi.updateChannelInfo(mContext,info.LABEL,info.getAppId());
			return info;
		}

}
