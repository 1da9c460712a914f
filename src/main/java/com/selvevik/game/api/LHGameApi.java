/*
 * Routes a game's lifecycle, account, payment and UI calls to a platform adapter, and copies
 * selected events to the TSIDataUtil, TrackingIOHelper and NoticeHelper helpers. The adapter is
 * found by reflection on first use and cached per instance, so every public method first gets it
 * through createAdapter or createAdapterExtend. Each call forwards to the adapter's matching
 * sub-proxy: activity, user manager, exit, extend, pay or toolbar. The logged-in user is kept in
 * loginUser, set by updateUserInfo and cleared by logout. Role, pay and destroy reporting check
 * loginUser before running. Channel settings are read once from manifest meta-data into a static
 * LHChannelInfo shared by all instances.
 */
package com.selvevik.game.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.data.api.NoticeHelper;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHScore;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.IAdapter;
import com.selvevik.game.api.connector.IAdapterExtend;
import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IHandleCallback;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.connector.IToolBar;
import com.selvevik.game.api.connector.ITsiWxHandler;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.connector.IUserManager;
import com.selvevik.game.api.extras.ASUpdateApp;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.LogUtil;
import com.selvevik.game.api.util.TCMoney;
import com.selvevik.game.api.util.TSIDataUtil;
import com.selvevik.game.api.util.TrackingIOHelper;

import java.lang.reflect.Method;
import java.math.BigDecimal;

abstract class LHGameApi {
	/**
	 * Returned unchanged by getSDKVersion; nothing in the class writes it.
	 */
	private String sdkVersion = "4.0.14_750";
	/**
	 * Static, so the first Context passed to getChannelInfo fills it for every instance; later
	 * Contexts are ignored.
	 */
	private static LHChannelInfo channelInfo = null;
	/**
	 * Null until updateUserInfo receives a non-null user.
	 */
	private LHUser loginUser = null;
	
	/**
	 * Only read and written through the static getter and setter at the end of the class.
	 */
	private static ASUpdateApp updateApp;
	/**
	 * Cache filled by createAdapter; stays null while loading fails, so each later call tries to
	 * load again.
	 */
	private IAdapter adapterProxy;
	private IAdapterExtend adapterExtendProxy;

	/**
	 * Stored by enableTsiWx and returned by getWxHandler; no other member uses it.
	 */
	private ITsiWxHandler wxHandler;

	public String getSDKVersion() {
		return sdkVersion;
	}

	/**
	 * Loads the fixed AdapterProxy class and calls its static createProxy to get the name of the
	 * real adapter class, then builds that class with its no-argument constructor. Any reflection
	 * failure is only logged and null is returned, and callers here call methods on the result
	 * without a null check.
	 */
	private IAdapter createAdapter(Context context) {
		if (adapterProxy != null) {
			return adapterProxy;
		}
		try {
			final Class<?> cls = context.getClassLoader().loadClass(
					"com.selvevik.game.api.proxy.AdapterProxy");
			Method m = cls.getDeclaredMethod("createProxy");
			String name = (String) m.invoke(null);
			Class<?> factory = context.getClassLoader().loadClass(name);
			adapterProxy = (IAdapter) factory.newInstance();
		} catch (Exception e) {
			LogUtil.d(e.getMessage());
		}
		return adapterProxy;
	}

	/**
	 * Works the same way as createAdapter but for the optional extend adapter. The only callers
	 * are onRequestPermissionsResult and onStart, and both skip the call when this returns null.
	 */
	private IAdapterExtend createAdapterExtend(Context context) {
		if (adapterExtendProxy != null) {
			return adapterExtendProxy;
		}
		try {
			final Class<?> cls = context.getClassLoader().loadClass(
					"com.selvevik.game.api.proxy.AdapterExtendProxy");
			if (cls != null) {
				Method m = cls.getDeclaredMethod("createProxy");
				String name = (String) m.invoke(null);
				Class<?> factory = context.getClassLoader().loadClass(name);
				adapterExtendProxy = (IAdapterExtend) factory.newInstance();
			}
		
		} catch (Exception e) {
			LogUtil.d(e.getMessage());
		}
		return adapterExtendProxy;
	}

	/**
	 * Tracking gets its app key and channel ID from meta-data before init runs, and
	 * application-level data setup runs before the adapter's own onCreate.
	 */
	public void onCreate(final Activity activity,
			final IInitCallback initListener, Object initParams) {
		String appKey = IOUtil.getMetaDataByName(activity, "LHTrackingAppKey");
		String channelID = IOUtil.getMetaDataByName(activity, "LHPlatformType");
		TSIDataUtil.runInApplicationOnCreate(activity);
		TrackingIOHelper.getInstance().setTrackingInfo(appKey, channelID);
		TrackingIOHelper.getInstance().init(activity);
		IActivity proxy = this.createAdapter(activity).activityProxy();
		proxy.onCreate(activity, initListener, initParams);
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * object, so message 0 is handled there and not on the caller's thread.
	 */
	@Deprecated
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Uses reflection to find the class, get its static getInstance, and invoke
			// openCustomService(Context) on it with the Context saved by serviceCenter.
			case 0:
				try {
					Class<?> cls = mContext.getClassLoader().loadClass(
							"com.galrara.sdk.game.util.TCCommplatform");
					if (cls != null) {
						Method m = cls.getMethod("getInstance");
						Object obj = m.invoke(null);
						Method pay = cls.getDeclaredMethod("openCustomService",
								Context.class);
						pay.invoke(obj, mContext);
					}
				} catch (Exception e) {
					LogUtil.d(e.getMessage());
				}
				break;
			}
		};
	};

	@Deprecated
	Context mContext = null;

	@Deprecated
	public void serviceCenter(Context context) {
		LogUtil.e("不建议接入serviceCenter 方法");
		// mContext must be set before the message is sent, because the handler reads the field
		// when it runs, not when the message is sent.
		mContext = context;
		handler.sendEmptyMessage(0);
	};

	@Deprecated
	public boolean isShowCenter(Activity context) {
		LogUtil.e("不建议接入isShowCenter 方法");
		String strToolBar = IOUtil.getMetaDataByName(context, "LHShowService");
		int iToolBar = 0;
		try {
			iToolBar = Integer.parseInt(strToolBar);
		} catch (Exception e) {
		}
		return iToolBar != 0;
	};

	public void onNewIntent(Activity activity, Intent newIntent) {
		IActivity proxy = this.createAdapter(activity).activityProxy();
		proxy.onNewIntent(activity, newIntent);
	};

	/**
	 * Forwarded only when an extend adapter could be loaded; otherwise the call does nothing.
	 */
	public void onRequestPermissionsResult(Activity activity,
			int requestCode, String[] permissions, int[] grantResults) {
		IAdapterExtend adapterExtend = this.createAdapterExtend(activity);
		if (adapterExtend != null) {
			adapterExtend.activityExtendProxy().onRequestPermissionsResult(activity,
					requestCode, permissions, grantResults);
		}

	}

	/**
	 * Runs on the UI thread. It does not set loginUser; that happens later when updateUserInfo
	 * gets the logged-in user.
	 */
	public void login(final Activity activity, final Object cParams) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Tracking registration is recorded before the adapter's login starts.
				TrackingIOHelper.getInstance().regist(activity);
				IUserManager proxy = createAdapter(activity).userManagerProxy();
				proxy.login(activity, cParams);
			}
		});
	};

	public void logout(final Activity activity, final Object cParams) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				IUserManager proxy = createAdapter(activity).userManagerProxy();
				proxy.logout(activity, cParams);
				// loginUser is cleared, so onDestroy, role data and pay no longer report this user.
				if (loginUser != null) {
					TSIDataUtil.logout(activity, loginUser);
					loginUser = null;
				}
			}
		});

	};

	/**
	 * Runs on the caller's thread, unlike login and logout, which post to the UI thread.
	 */
	public void setUserListener(Activity activity, IUserListener listener) {
		IUserManager proxy = this.createAdapter(activity).userManagerProxy();
		proxy.setUserListener(activity, listener);
	};

	public void onExit(final Activity activity, final IExitCallback extListener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				IExit proxy = LHGameApi.this.createAdapter(activity)
						.exitProxy();
				proxy.onExit(activity, extListener);
			}
		});
	};

	/**
	 * The role is passed to the adapter every time, but it goes to TSIDataUtil only while a user
	 * is logged in.
	 */
	public void submitRoleData(Activity activity, LHRole roleParam) {
		IExtend proxy = this.createAdapter(activity).extendProxy();
		proxy.submitRoleData(activity, roleParam);
		if (loginUser != null) {
			TSIDataUtil.submitRoleData(activity, roleParam, loginUser);
		}
	};

	public void onPay(final Activity activity, final LHPayInfo payParam) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The total is price times count, built through TCMoney and read back as a float.
				// The tracking start-pay event is sent before the adapter's pay flow begins.
				BigDecimal monPrice = new BigDecimal(
						payParam.getProductPrice());
				TCMoney money = TCMoney.createFromRMBYuan(monPrice);
				TCMoney totalMoney = money.multiply(new BigDecimal(payParam
						.getProductCount()));
				float cash = totalMoney.valueOfRMBYuan().floatValue();
				TrackingIOHelper.getInstance().startPay(activity, cash,
						payParam.getOrderSerial());
				IPay proxy = LHGameApi.this.createAdapter(activity).payProxy();
				proxy.onPay(activity, payParam);
				// Pay info reaches NoticeHelper only for a logged-in user, whose data was already
				// given to NoticeHelper by resetLoginUser.
				if (loginUser != null) {
					NoticeHelper.getInstance().setPayInfo(payParam);
				}
			}
		});
	};

	public void showFloatToolBar(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				IToolBar proxy = LHGameApi.this.createAdapter(activity)
						.toolbarProxy();
				proxy.showFloatToolBar(activity);
			}
		});
	};

	public void hideFloatToolBar(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				IToolBar proxy = LHGameApi.this.createAdapter(activity)
						.toolbarProxy();
				proxy.hideFloatToolBar(activity);
			}
		});
	};

	public void enterSdkBBS(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				IExtend proxy = LHGameApi.this.createAdapter(activity)
						.extendProxy();
				proxy.enterBBS(activity);
			}
		});
	};

	public void enterUserCenter(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				IExtend proxy = LHGameApi.this.createAdapter(activity)
						.extendProxy();
				proxy.enterUserCenter(activity);
			}
		});
		
	};

	@Deprecated
	public void uploadScore(Activity activity, LHScore lhScore,
			IHandleCallback callback) {
		IExtend proxy = this.createAdapter(activity).extendProxy();
		proxy.uploadScore(activity, lhScore, callback);
	};

	@Deprecated
	public void antiAddictionQuery(Activity activity, IHandleCallback callback) {
		IExtend proxy = this.createAdapter(activity).extendProxy();
		proxy.antiAddictionQuery(activity, callback);
	};

	@Deprecated
	public void realNameRegister(Activity activity, IHandleCallback callback) {
		IExtend proxy = this.createAdapter(activity).extendProxy();
		proxy.realNameRegister(activity, callback);
	};

	/**
	 * The user always goes to the adapter first. Only a non-null user becomes loginUser and is
	 * reported to TSIDataUtil and to tracking login with its uid; a null user is forwarded and
	 * nothing else happens.
	 */
	public void updateUserInfo(Activity activity, LHUser user) {
		IUserManager proxy = this.createAdapter(activity).userManagerProxy();
		proxy.updateUserInfo(activity, user);
		if (user != null) {
			resetLoginUser(user);
			TSIDataUtil.updateUserInfo(activity, user);
			TrackingIOHelper.getInstance().login(activity, user.getUid());
		}
	};

	/**
	 * Reports logout and game exit for a logged-in user. Unlike logout, it leaves loginUser set.
	 */
	public void onDestroy(Activity activity) {
		IActivity proxy = this.createAdapter(activity).activityProxy();
		proxy.onDestroy(activity);
		if(loginUser != null){
			TSIDataUtil.logout(activity,loginUser);
			TrackingIOHelper.getInstance().exitGame();
		}
	};

	public void onPause(Activity activity) {
		IActivity proxy = this.createAdapter(activity).activityProxy();
		proxy.onPause(activity);
	};

	/**
	 * The adapter gets onResume before TSIDataUtil, and onStop below uses the same order.
	 */
	public void onResume(Activity activity) {
		IActivity proxy = this.createAdapter(activity).activityProxy();
		proxy.onResume(activity);
		TSIDataUtil.onResume(activity);
	};

	public void onStop(Activity activity) {
		IActivity proxy = this.createAdapter(activity).activityProxy();
		proxy.onStop(activity);
		TSIDataUtil.onStop(activity);
	};

	public void onRestart(Activity activity) {
		IActivity proxy = this.createAdapter(activity).activityProxy();
		proxy.onRestart(activity);
	};

	/**
	 * Only the optional extend adapter receives onStart; the main activity proxy is not called
	 * here.
	 */
	public void onStart(Activity activity) {
		IAdapterExtend adapterExtend = this.createAdapterExtend(activity);
		if (adapterExtend != null) {
			adapterExtend.activityExtendProxy().onStart(activity);
		}
	};

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		IActivity proxy = this.createAdapter(activity).activityProxy();
		proxy.onActivityResult(activity, requestCode, resultCode, data);
	};

	@Deprecated
	public void paySuccessDone(Activity activity) {
		LogUtil.e("此方法已废弃");
	}

	@Deprecated
	private static String fetchCurrentChannelID(Context mContext) {
		String currentTSIChannelID = IOUtil.getMetaDataByName(mContext,
				"LHPlatformType");
		if (currentTSIChannelID == null || currentTSIChannelID.equals("")) {
			LogUtil.e("游戏接入测试渠道");
			currentTSIChannelID = "0";
		}
		return currentTSIChannelID;
	}

	@Deprecated
	private static String fetchCurrentChannelVersion(Context mContext) {
		String currentTSIChannelVersion = IOUtil.getMetaDataByName(mContext,
				"LHChannelV");
		if (currentTSIChannelVersion == null
				|| currentTSIChannelVersion.equals("")) {
			currentTSIChannelVersion = "";
		}
		return currentTSIChannelVersion;
	}

	@Deprecated
	public static String fetchTSIWxAppId(Context mContext) {
		return IOUtil.getMetaDataByName(mContext, "LHWXAppId");
	}

	@Deprecated
	public static String fetchTSIWxAppSecret(Context mContext) {
		return IOUtil.getMetaDataByName(mContext, "LHWXAppSecret");
	}

	/**
	 * Built lazily once and then returned as it is. Meta-data edited after the first call is not
	 * seen, and updateChannelInfo changes the same shared object.
	 */
	public static LHChannelInfo getChannelInfo(Context mContext) {
		if (channelInfo != null) {
			return channelInfo;
		}
		channelInfo = new LHChannelInfo();
		String currentTSIChannelID = IOUtil.getMetaDataByName(mContext,
				"LHPlatformType");
		// The fallback to TSI_P happens only when LHPlatformType is absent; an empty value is kept
		// as it is.
		if (currentTSIChannelID == null) {
			currentTSIChannelID = IOUtil.getMetaDataByName(mContext, "TSI_P");
		}
		channelInfo.setChannelId(currentTSIChannelID);
		String currentTSIChannelVersion = IOUtil.getMetaDataByName(mContext,
				"LHChannelV");
		channelInfo.setChannelVersion(currentTSIChannelVersion);
		String currentWXAppId = IOUtil
				.getMetaDataByName(mContext, "LHWXAppId");
		channelInfo.setWxAppId(currentWXAppId);
		String currentWXAppSecret = IOUtil.getMetaDataByName(mContext,
				"LHWXAppSecret");
		channelInfo.setWxAppSecret(currentWXAppSecret);
		String currentTsiAppid = IOUtil.getMetaDataByName(mContext, "TSI_APPID");
		channelInfo.setTsiAppId(currentTsiAppid);
		String currentTsiAppkey = IOUtil.getMetaDataByName(mContext, "TSI_APPKEY");
		channelInfo.setTsiAppKey(currentTsiAppkey);
		return channelInfo;
	}

	/**
	 * Makes sure the shared channel info exists, then writes the app identifier and channel name
	 * into it, so every later getChannelInfo call returns these values.
	 */
	public static void updateChannelInfo(Context mContext, String name,
			String appId) {
		if (channelInfo == null) {
			channelInfo = getChannelInfo(mContext);
		}
		channelInfo.setAppIdentifier(appId);
		channelInfo.setChannelName(name);
	}

	public ITsiWxHandler getWxHandler() {
		return wxHandler;
	}

	public void enableTsiWx(ITsiWxHandler handler) {
		this.wxHandler = handler;
	}

	/**
	 * The only place loginUser is set (logout clears it). Every later call to TSIDataUtil and
	 * NoticeHelper depends on it.
	 */
	private void resetLoginUser(LHUser user) {
		loginUser = user;
		NoticeHelper.getInstance().setLhUser(loginUser);
	}

	@Deprecated
	public void enableTSIStatistics(Context mContext, boolean successEnable) {
		LogUtil.d("enableTSIStatistics 此方法已废弃");
	}

	@Deprecated
	public void feedBack(String title, String content, String roleName,
			String zoneId) {

	}

	/**
	 * Runs on the calling thread; delayCount is passed straight to TSIDataUtil.
	 */
	public void displayBulletin(Activity activity, int delayCount) {
		TSIDataUtil
				.displayBulletin(
						activity, delayCount);
	}

	/**
	 * Posts to the UI thread and calls the two-argument overload with a delay count of 0.
	 */
	public void displayBulletin(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				displayBulletin(
						activity, 0);
			}
		});
	}

	public static ASUpdateApp getUpdateAppHandler() {
		return updateApp;
	}

	public static void setUpdateAppHandler(ASUpdateApp uapp) {
		updateApp = uapp;
	}
}
