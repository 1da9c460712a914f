/*
 * Passes game lifecycle and account events to TSIDataSDK and TrackingIOHelper, and decides whether
 * to show the user-agreement dialog or the bulletin page. Callers pass the current Activity, but
 * paySuccess takes the user and order from NoticeHelper instead. Each reporting method catches and
 * prints any exception, so a failed report never reaches the caller. displayBulletin reads two
 * integer flags and a URL from PreferencesUtils, then either adds PermissDialogFragment or starts
 * LHBulletinActivity through openBulletin.
 */
package com.selvevik.game.api.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.data.api.BulletinNets;
import com.data.api.LHBulletinActivity;
import com.data.api.NoticeHelper;
import com.data.api.PageUrlConfigManager;
import com.data.api.PermissDialogFragment;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHRoleDataType;
import com.selvevik.game.api.common.LHUser;

import cn.garrobex.net.TSIDataSDK;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class TSIDataUtil {
	/**
	 * Reads the pending user and order from NoticeHelper. On any failure, such as a missing order
	 * or a non-numeric price or count, the exception is printed and the remaining reports are
	 * skipped.
	 */
	public static void paySuccess(Activity activity){
		try {
			LHUser user = NoticeHelper.getInstance().getLhUser();
			LHPayInfo payInfo =  NoticeHelper.getInstance().getPayInfo();
			// Price times count in fen, as paid. For example, price "6" and count "2" give 12.
			int cent =  TCMoney.createFromRMBFen(new BigDecimal(payInfo.getProductPrice())).multiply(new BigDecimal(payInfo.getProductCount())).valueOfRMBFen().intValue();
			TSIDataSDK.getInstance(activity).rechargeDone("0", user.getUid(), "", payInfo.getOrderSerial(), cent+"", "", "", "", payInfo.getProductId(), payInfo.getProductName(), payInfo.getPayCustomInfo(), "", "");
			// The same price and count go through the yuan factory and accessor this time,
			// producing the float amount that TrackingIO receives. A failure here happens after
			// rechargeDone has already been sent.
			TCMoney money = TCMoney.createFromRMBYuan(new BigDecimal(payInfo.getProductPrice())).multiply(new BigDecimal(payInfo.getProductCount()));
	        float payAmount = money.valueOfRMBYuan().floatValue();
	        TrackingIOHelper.getInstance().paySuccess(activity, payAmount, payInfo.getOrderSerial());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void submitRoleData(Activity activity,LHRole role,LHUser loginUser){
		try {
			// Only role data marked createRole is reported; a null role or any other data type
			// does nothing. The guest flag is sent as "1" for guests and "0" otherwise.
			if(role != null  &&  role.getDataType() == LHRoleDataType.createRole){
				TSIDataSDK.getInstance(activity).createRole("0", role.getRoleName(), loginUser.getUid(), loginUser.isGuest() ?"1":"0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void logout(Activity activity,LHUser loginUser){
		try {
			// A null loginUser throws inside the try and is only printed, so no offline report is
			// sent.
			TSIDataSDK.getInstance(activity).offline("0", loginUser.getUid(), loginUser.isGuest() ?"1":"0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void onCreate(Context context){
	}
	public static void runInApplicationOnCreate(Context context) {
		try {
			BulletinNets bnets = new BulletinNets(context);
			bnets.requestForFunStatus(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void updateUserInfo(Activity activity,LHUser user) {
		try {
			if (user != null) {
				// Registration is reported before login on every call. A null user skips both.
				TSIDataSDK.getInstance(activity).regster("0", user.getUid());
				TSIDataSDK.getInstance(activity).login("0",user.getUid(), user.isGuest() ?"1":"0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static void onResume(Activity activity) {
		try {
			TSIDataSDK.getInstance(activity).startGame();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void onStop(Activity activity){
		try {
			TSIDataSDK.getInstance(activity).stopAlarmManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void displayBulletin(Activity activity, int delayed) {
		// The flags are handled as follows. A protocol flag of -1 shows nothing, and 0 shows the
		// agreement dialog. Any other value falls through to the bulletin, which needs a bulletin
		// flag of 0 and a stored URL.
		int protocolFlag = PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.LH_PROTOCOL_FLAG);
		int  bulletinFlag = PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.LH_BULLETIN_FLAG);
		Log.e("displayBulletin", "protocolFlag->" + protocolFlag + " // bulletinFlag->" + bulletinFlag );
		if (-1 == protocolFlag) return;
		if (protocolFlag == 0) {
			ArrayList<String> list = PageUrlConfigManager.getContentDatas(activity);
			if(list.isEmpty()){
				Log.e("displayBulletin", "用户协议数据获取失败");
				return;
			}else{
				// Logs at most 15 characters; Math.min keeps substring in range when the first
				// entry is shorter.
				Log.e("displayBulletin", list.get(0).substring(0, Math.min(15, list.get(0).length())));
			}
			PermissDialogFragment editNameDialog = new PermissDialogFragment();
			FragmentManager fm = activity.getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();        
			ft.add(editNameDialog, "PermissDialogFragment");    
			// Allows the commit even after the activity has saved its state, where a plain commit
			// would throw IllegalStateException.
			ft.commitAllowingStateLoss(); 
		} else {
			if (bulletinFlag != 0) return;
			String url = PreferencesUtils.fetchStringFlag(activity, PreferencesUtils.LH_BULLETIN_URL);
			if (TextUtils.isEmpty(url)) {
				return;
			} else {
				// delayed is in milliseconds. A value of zero or less opens the bulletin at once
				// on the calling thread; otherwise the open is posted to the main looper, so 500
				// waits half a second.
				if (delayed <= 0) {
					openBulletin(activity);
				} else {
					Handler mainHandler = new Handler(activity.getMainLooper());
					mainHandler.postDelayed(new Runnable() {
		                @Override
		                public void run() {
		                	openBulletin(activity);
		                }
		            }, delayed);
				}
			}
		}
	}
	private static void openBulletin(final Activity activity) {
		Log.e("displayBulletin", "显示公告");
		Intent intent = new Intent(activity,LHBulletinActivity.class);
		// The URL is read again here rather than passed in, so a delayed open uses whatever is
		// stored when it runs.
		Bundle bundle =  LHBulletinActivity.getBulletinBundle(PreferencesUtils.fetchStringFlag(activity, PreferencesUtils.LH_BULLETIN_URL));
		intent.putExtra("bulletin_bundle", bundle);
		activity.startActivity(intent);
	}
}
