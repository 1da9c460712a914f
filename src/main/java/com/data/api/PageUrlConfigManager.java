/*
 * Stores the protocol pages as one JSON array string in their own preferences file and reads them
 * back as a fresh list.
 */
package com.data.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户协议的各页文本, 由 BulletinNets 保存
 */
public class PageUrlConfigManager {
	private static final String FILE_NAME = "lh_notice_pages";
	private static final String CONTENT = "content";

	public static ArrayList<String> getContentDatas(Context context) {
		// When nothing has been saved, the default "[]" gives an empty list rather than null.
		String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(CONTENT, "[]");
		return new ArrayList<String>(JSON.parseArray(json, String.class));
	}

	public static void saveContentDatas(Context context, List<String> pages) {
		// commit writes synchronously, so a read right after this call sees the new pages.
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
				.putString(CONTENT, JSON.toJSONString(pages)).commit();
	}
}
