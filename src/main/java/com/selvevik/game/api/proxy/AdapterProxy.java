/*
 * Returns a fully qualified class name fixed for this build.
 */
package com.selvevik.game.api.proxy;

public class AdapterProxy {
	public static String createProxy() {
		// 多渠道选择导入什么proxy
		return "com.selvevik.game.api.baidu.proxy.LHAdapterProxy";
	}
}
