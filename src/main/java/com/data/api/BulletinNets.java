/*
 * Asks the stats server for the protocol and bulletin switches, then stores the answer for the
 * protocol dialog and the bulletin page to read. The request is a signed GET built from manifest
 * meta-data. The answer arrives through the listener and is written to shared preferences and the
 * page store, so readers see it only after the reply.
 */
package com.data.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.PreferencesUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

import cn.garrobex.net.NetHelper;
import cn.garrobex.net.SdkHttpListener;
import cn.garrobex.net.SdkHttpTask;
import cn.garrobex.net.StringUtils;

/**
 * 向统计服务器询问用户协议和公告的开关, 保存应答
 */
public class BulletinNets {
	private static final String FUN_STATUS_URL = "http://stats.example/tsidata/api/v1/funstatus?";
	/**
	 * Kept as the application context, so the answer is stored without holding on to an activity.
	 */
	private final Context context;

	public BulletinNets(Context context) {
		this.context = context.getApplicationContext();
	}

	public void requestForFunStatus(Context context) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(NetHelper.addPostPair("appid", IOUtil.getMetaDataByName(context, "TSI_APPID")));
		pairs.add(NetHelper.addPostPair("p", IOUtil.getMetaDataByName(context, "TSI_P")));
		// The signature covers only the two pairs already added and is then appended itself, so a
		// pair added after this line would not be signed.
		pairs.add(NetHelper.addPostPair("sign", NetHelper.getSign(pairs, IOUtil.getMetaDataByName(context, "TSI_APPKEY"))));
		new SdkHttpTask(context).doGet(new SdkHttpListener() {
			@Override
			public void onCancelled() {
			}

			@Override
			public void onResponse(String response) {
				saveFunStatus(response);
			}
		}, FUN_STATUS_URL + NetHelper.methodGetParams(pairs));
	}

	private void saveFunStatus(String response) {
		if (StringUtils.isEmpty(response)) {
			Log.e("BulletinNets", "funstatus 请求失败");
			return;
		}
		JSONObject json = JSONObject.parseObject(response);
		if (json.getIntValue("code") != 0) {
			Log.e("BulletinNets", "funstatus: " + json.getString("msg"));
			return;
		}
		JSONObject data = json.getJSONObject("data");
		int protocol = data.getIntValue("protocol");
		// 已同意的协议(1)在服务器仍要求协议(0)时保持
		if (!(protocol == 0 && PreferencesUtils.fetchIntFlag(context, PreferencesUtils.LH_PROTOCOL_FLAG) == 1)) {
			// Trace: server 0 with stored 1 skips this line; server 0 with nothing stored (-1)
			// saves 0; server 1 always saves 1.
			PreferencesUtils.saveIntFlag(context, PreferencesUtils.LH_PROTOCOL_FLAG, protocol);
		}
		PreferencesUtils.saveIntFlag(context, PreferencesUtils.LH_BULLETIN_FLAG, data.getIntValue("bulletin"));
		PreferencesUtils.saveStringFlag(context, PreferencesUtils.LH_BULLETIN_URL, data.getString("bulletinurl"));
		// A missing content array is stored as an empty list, and the protocol dialog then shows
		// no page.
		JSONArray content = data.getJSONArray("content");
		PageUrlConfigManager.saveContentDatas(context,
				content == null ? new ArrayList<String>() : content.toJavaList(String.class));
	}
}
