/*
 * Serialises any object to JSON text with fastjson's default settings.
 */
package com.selvevik.game.api.util;

import com.alibaba.fastjson.JSON;

public class LHJsonUtil {

	public static String toJsonStr(Object object) {
		return JSON.toJSONString(object);
	}
}
