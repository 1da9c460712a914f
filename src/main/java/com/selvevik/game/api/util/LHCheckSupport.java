/*
 * Static slot for the channel's ICheckSupport; it is null until setCheckSupport runs, and a later
 * set replaces it for every reader.
 */
package com.selvevik.game.api.util;

import com.selvevik.game.api.connector.ICheckSupport;

/**
 * 当前渠道登记的功能支持情况
 */
public class LHCheckSupport {
	private static ICheckSupport checkSupport;

	public static ICheckSupport getCheckSupport() {
		return checkSupport;
	}

	public static void setCheckSupport(ICheckSupport support) {
		checkSupport = support;
	}
}
