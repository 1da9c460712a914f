/*
 * Bridges a Unity game's script calls to Android. It sends results back as UnitySendMessage calls,
 * mostly to the "SolravikSdkObject" object, and schedules local notification alarms from a
 * delimited string. It also reads device identifiers and the network type, reports them as one
 * pipe-separated string, changes the window brightness and shows alert dialogs that call back into
 * Unity. The static pushnoti list is filled by SetPushNotice_SDK and then read by SetReminder. The
 * four hardware fields are filled by Init_SDK or RechargeURL_SDK just before
 * _sendSystemInfoToClient reads them. Several SDK entry points only write a log line.
 */
package com.solravik.windplaysdktoolnotification;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Calendar;

//************************************************
//名字:		windplaynotification
//类的描述：	注册消息推送
//类的继承：	UnityPlayerNativeActivity
//************************************************

public class windplaynotification extends UnityPlayerNativeActivity {
	// 用来保存推送信息的的集合
	public static ArrayList pushnoti = new ArrayList();
	/**
	 * Static, so it is shared by every instance; RechargeURL_SDK overwrites it with each URL it
	 * receives.
	 */
	public static String URL_STR = "http://pay.vendor.example/";
	/**
	 * Log tag for the SDK entry points; the brightness, network and system-info logs use the tag
	 * "Unity" instead.
	 */
	public static String TAG = "gjsSDK";
	/**
	 * 用来保存机器里面的硬件信息的字段
	 */
	// 手机的IMEI码
	protected String m_kIMEI = "";

	// 硬件的MAC地址
	protected String m_kMacAddress = "";

	// CPU serial
	protected String m_kCPUSerial = "";

	// 网络类型，如 2G/3G/4G/WIFI
	protected String m_kNetworkType = "";

	// ***********************************************************************
	// 名字: SDKLogoutCallBack
	// 方法描述：SDK注销成功后调用游戏的接口
	// 返回值类型: void
	// **********************************************************************
	public static void SDKLogoutCallBack() {
		// Static, so it can be called without an activity instance; it sends the same message as
		// the instance method SDK_Logout_CallBack.
		Log.e(TAG, "sdk注销成功后回调游戏的接口");
		UnityPlayer.UnitySendMessage("SolravikSdkObject",
				"SDK_Logout_CallBack", "");
	}
	/**
	 * 判断屏幕是否是自动调节亮度
	 * */
	public  static boolean isAutoBrightness(ContentResolver aContentResolver) {
		// Stays false when the mode setting cannot be read, so a missing setting is treated as
		// manual brightness.
		boolean automaticBrightness = false;
		try {
			automaticBrightness = Settings.System.getInt(aContentResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return automaticBrightness;
	}
	
	// 获取屏幕亮度（0到100），自动调节亮度时返回-10
	public int getScreenBrightness() {
		int nowBrightnessValue = 0;
		// Auto mode returns the -10 sentinel before any manual value is read, so the scaling below
		// never sees it.
		if (isAutoBrightness(getContentResolver())) {
			return -10;
		}
		Log.e("Unity", "SetScreenLigntValueAndGetLastValue 6 ");
		ContentResolver resolver = getContentResolver();
		Log.e("Unity", "SetScreenLigntValueAndGetLastValue 7 ");
		try {
			nowBrightnessValue = Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
			Log.e("Unity", "SetScreenLigntValueAndGetLastValue 8 "
					+ nowBrightnessValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The system setting is read as 0 to 255 and scaled to 0 to 100 with truncation. For
		// example, 128 / 2.55 = 50.19 gives 50, and 255 gives 100; a failed read leaves 0, which
		// gives 0.
		int value = (int) (nowBrightnessValue / 2.55F);
		return value;
	}

	/**
	 * 
	 * 名字: CreateRole_SDK 方法描述：游戏创建角色时候调用的接口，已经创建则调用更换角色的接口 返回值类型: void
	 */
	public void CreateRole_SDK(String charid, String playerName,
			String serverId, String serverName) {
		// Only logs the arguments; nothing is forwarded to Unity.
		Log.e(TAG, "CreateRole_SDK:charid:" + charid + "-palyerName:"
				+ playerName + "-serverID:" + serverId + "-serverName"
				+ serverName + "*****-");
		
	}

	/**
	 * 名字: Exit_SDK 方法描述：退出SDK的弹框 返回值类型: void
	 */
	public void Exit_SDK() {
		Log.e(TAG, "SDK的退出框");
	}

	/**
	 * 名字: Init_SDK 方法描述：初始化SDK的接口 返回值类型: void
	 */
	public void Init_SDK() {
		Log.e(TAG, "初始化SDK");
		// The package name is sent first, then the four fields are filled, and only then are they
		// sent. Sending before filling would send empty strings or the values from an earlier
		// call.
		SDK_SetPackageName(getPackageName());
		m_kIMEI = _getIMEI();
		m_kMacAddress = _getMac();
		m_kCPUSerial = _getCPUSerial();
		m_kNetworkType = _getNetworkType();
		// 把硬件信息发送给游戏端
		_sendSystemInfoToClient();
	}

	/**
	 * 名字: Logout_SDK 方法描述：注销SDK的接口 返回值类型: void
	 */
	public void Logout_SDK() {
		Log.e(TAG, "注销SDK");
	}

	/**
	 * 名字: PlayerLevelUp_SDK 方法描述：玩家升级时调用的接口 返回值类型: void
	 */
	public void PlayerLevelUp_SDK(String charid, String playerName,
			String playerLevel, String serverId, String serverName) {
		Log.e(TAG, "PlayerLevelUp_SDK:" + "playerLevel:" + playerLevel
				+ "*****-");
	}

	/**
	 * 名字: RechargeFinished_SDK 方法描述：充值完成后玩家的信息 返回值类型: void
	 */
	public void RechargeFinished_SDK(String amount, String orderNumber,
			String orderDescription) {
		Log.e(TAG, "RechargeFinished_SDK:" + "amount:" + amount
				+ "-orderNumber:" + orderNumber + "-orderDescription:"
				+ orderDescription + "*****-");
	}

	/**
	 * 名字: RechargeURL_SDK 方法描述：接收到的URL 返回值类型: void
	 */
	public void RechargeURL_SDK(String URL) {
		// Repeats the Init_SDK sequence, so every recharge URL call also re-reads the hardware
		// values and re-sends them to the game.
		SDK_SetPackageName(getPackageName());
		m_kIMEI = _getIMEI();
		m_kMacAddress = _getMac();
		m_kCPUSerial = _getCPUSerial();
		m_kNetworkType = _getNetworkType();
		// 把硬件信息发送给游戏端
		_sendSystemInfoToClient();
		Log.e(TAG, "充值URL" + URL);
		URL_STR = URL;
	}

	/**
	 * 名字: SDK_GameExit 方法描述：游戏里面的退出键调用的接口 返回值类型: void
	 */
	public void SDK_GameExit() {
		Log.e(TAG, "游戏里面的退出键退出");
		// Forwards the exit request to Unity with an empty argument; the activity itself is not
		// finished here.
		UnityPlayer.UnitySendMessage("SolravikSdkObject", "SDK_GameExit", "");
	}

	/**
	 * 名字: SDK_GameShowTips 方法描述：游戏里面显示提示的调用的接口 返回值类型: void
	 */
	public void SDK_GameShowTips(String tips) {
		Log.e(TAG, "游戏里面显示提示");
		// The tips text travels as the message argument, so Unity receives it unchanged.
		UnityPlayer.UnitySendMessage("SolravikSdkObject",
				"SDK_GameShowTips_CallBack", tips);
	}

	/**
	 * 名字: SDK_InitFinish_CallBack 方法描述：sdk初始化完成后回调游戏的接口 返回值类型: void
	 */
	public void SDK_InitFinish_CallBack() {
		Log.e(TAG, "sdk初始化完成后回调游戏接");
		UnityPlayer.UnitySendMessage("SolravikSdkObject",
				"SDK_InitFinish_CallBack", "");
	}

	/**
	 * 名字: SDK_LoginDefeat_CallBack 方法描述：SDK登陆失败后回调游戏的接口 返回值类型: void
	 */
	public void SDK_LoginDefeat_CallBack() {
		Log.e(TAG, "SDK登陆失败后回调游戏的接口");
		UnityPlayer.UnitySendMessage("SolravikSdkObject",
				"SDK_LoginDefeat_CallBack", "");
	}

	/**
	 * 名字: SDK_LoginSuccess_CallBack 方法描述：sdk登录成功后回调接口 返回值类型: void
	 */
	public void SDK_LoginSuccess_CallBack(String sdkUid) {
		Log.e(TAG, "sdk登录成功后回调接口" + "sdkUid:" + sdkUid);
		UnityPlayer.UnitySendMessage("SolravikSdkObject",
				"SDK_LoginSuccess_CallBack", sdkUid);
	}

	/**
	 * 名字: SDK_Logout_CallBack 方法描述：sdk注销成功后回调游戏的接口 返回值类型: void
	 */
	public void SDK_Logout_CallBack() {
		Log.e(TAG, "sdk注销成功后回调游戏的接口");
		UnityPlayer.UnitySendMessage("SolravikSdkObject",
				"SDK_Logout_CallBack", "");
	}

	/**
	 * 名字: SDK_SetPackageName 方法描述：回调游戏包名的方法 返回值类型: void
	 */
	public void SDK_SetPackageName(String packageName) {
		Log.e(TAG, "sdk回调游戏设置包名packageName :" + packageName
				+ "");
		UnityPlayer.UnitySendMessage("SolravikSdkObject",
				"SDK_SetPackageName", packageName);
	}

	/**
	 * 名字: SetAccountUserInfo_SDK 方法描述：设置游戏参数，需要作为注销登陆后的使用，若是不需要注销的渠道接口等待进入游戏时候再回调
	 * 返回值类型: void
	 */
	public void SetAccountUserInfo_SDK(String charid, String playerName,
			String playerLevel, String serverID, String serverName) {
		Log.e(TAG, "设置游戏参数" + "charid:" + charid + "-" + "palyerName:"
				+ playerName + "-" + "playerLevel:" + playerLevel + "-"
				+ "serverID:" + serverID + "-" + "serverName:" + serverName);
	}

	/**
	 * 名字: SetPushNotice_SDK 参数 ：String 注册的推送消息，多条消息以|分隔，每条消息内以@分隔，
	 * 第2项为毫秒时间戳，第3项为是否每天重复 返回值类型: void
	 */
	public void SetPushNotice_SDK(String Noticetime) {
		// A null argument throws at the split below. The pattern is escaped because a bare | is
		// regex alternation. For example, "a@1000@true|b@2000@false" gives two entries.
		Log.e(TAG, "注册推送" + Noticetime);
		// 注册推送消息
		pushnoti.clear();
		// 去掉所有的先把
		String[] sourcenoti = Noticetime.split("\\|");
		for (int x = 0; x < sourcenoti.length; x++) {
			// An empty string clears all notices: its one empty entry is left out.
			if (!sourcenoti[x].isEmpty()) {
				pushnoti.add(sourcenoti[x]);
			}
		}
		// This activity's class name goes to SetReminder, which passes it to the receiver as the
		// classString extra of every alarm.
		SetReminder(this, getClass().getName());
	}

	/**
	 * 
	 * 名字: SetReminder 参数 ：Context context 用来注册闹钟的上下文, String classString
	 * 消息需要发送的对象的类名 返回值类型: void
	 */
	public void SetReminder(Context context, String classString) {
		// 首先删除所有的闹钟提示
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request codes 0 to 9 are always cancelled, and each later one while a PendingIntent for it
		// still exists, so the alarms of a longer earlier list are cleared too. A PendingIntent
		// matches on request code and target class, not on extras.
		for (int x = 0; ; x++) {
			// Built the same way as the scheduling Intent below, with the same target class and a
			// request code equal to the entry index, so code x here reaches the alarm for entry x.
			Intent intent = new Intent(this, MyReceiver.class);
			intent.putExtra("type", x + "");
			intent.putExtra("classString", classString);
			intent.putExtra("packageName", getPackageName());
			// FLAG_NO_CREATE only looks up an existing PendingIntent and returns null instead of
			// creating one, which is what ends the loop.
			if (x >= 10 && PendingIntent.getBroadcast(context, x, intent, PendingIntent.FLAG_NO_CREATE) == null) {
				break;
			}
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					x, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			// Removes any alarm registered with this PendingIntent before the new list is
			// scheduled.
			am.cancel(pendingIntent);
		}
		// 注册推送

		for (int x = 0; x < pushnoti.size(); x++) {
			// The list is a raw ArrayList, so each entry comes back as Object and is turned back
			// into its String with toString.
			String CurrentNotice = pushnoti.get(x).toString();
			// Splits on @. Index 1 must be a millisecond timestamp and index 2 the repeat flag;
			// index 0 is not read here.
			String[] CurrentNoticearray = CurrentNotice.split("\\@");
			// Holds the delay from now to the first trigger, in milliseconds.
			long second = 0;

			// 提取显示消息的时间,时间戳
			Calendar cal = Calendar.getInstance();
			// Each entry must have at least three @-separated parts with a numeric second part, or
			// this throws. SetPushNotice_SDK leaves empty entries out.
			cal.setTimeInMillis(Long.parseLong(CurrentNoticearray[1]));
			// A time already passed is moved to its time of day within the next 24 hours. Example:
			// 2 hours ago, or 3 days and 2 hours ago, gives -2 h + 24 h = 22 h from now.
			if (cal.getTimeInMillis() < System.currentTimeMillis()) {
				// 如果是过去时间则明天再说
				second = (cal.getTimeInMillis() - System.currentTimeMillis()) % AlarmManager.INTERVAL_DAY
						+ AlarmManager.INTERVAL_DAY;
			} else {
				// A future time is just the difference; for example, a timestamp 90 minutes ahead
				// gives 5,400,000 ms.
				second = cal.getTimeInMillis() - System.currentTimeMillis();
			}

			// Request code x gives each list entry its own PendingIntent, so the entries do not
			// replace one another. The "type" extra carries the index as text.
			Intent intent = new Intent(this, MyReceiver.class);
			intent.putExtra("type", x + "");
			intent.putExtra("classString", classString);
			intent.putExtra("packageName", getPackageName());
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, x,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);
			// The trigger time is taken again from the clock and moved by the delay in whole
			// seconds; for example, 5,400,999 ms adds 5400 s, dropping the 999 ms.
			Calendar triggerTime = Calendar.getInstance();
			triggerTime.setTimeInMillis(System.currentTimeMillis());

			// 加法运算。
			triggerTime.add(Calendar.SECOND, (int) (second / 1000));

			// parseBoolean returns true only for "true", in any letter case; any other text, such
			// as "1" or "yes", schedules a one-shot alarm. A true value repeats every INTERVAL_DAY
			// from the first trigger.
			if (Boolean.parseBoolean(CurrentNoticearray[2])) {
				// 注册24小时的 固定时间、重复的通知
				am.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, pendingIntent);
			} else {
				// 注册一次性通知
				am.set(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(),
						pendingIntent);
			}
		}

	}



	/**
	 * 
	 * @param value
	 *            传-10时恢复默认亮度，否则传进的是屏幕的亮度（0到100）
	 * @return int 系统屏幕亮度，传-10或自动调节亮度时为-10
	 */
	public int SetScreenLigntValueAndGetLastValue(int value) {
		// Stays -10 on the restore path, so a request of -10 always returns -10.
		int lastValue = -10;
		Log.e("Unity", "SetScreenLigntValueAndGetLastValue " + value);
		if (value == -10) {
			// Window attributes are changed on the UI thread because this method may be called
			// from Unity's thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startAutoBrightness();
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					Window localWindow = getWindow();
					WindowManager.LayoutParams localLayoutParams = localWindow
							.getAttributes();
					// Maps 0 to 100 onto the window's 0.0 to 1.0 range; for example, 40 gives 0.4.
					float f = value / 100f;
					localLayoutParams.screenBrightness = f;
					localWindow.setAttributes(localLayoutParams);
				}
			});
			// Runs on the calling thread right after the Runnable is posted. It reads the system
			// setting, not the window override, so it returns the system brightness on the 0 to
			// 100 scale, or -10 in auto mode.
			lastValue = getScreenBrightness();
		}
		return lastValue;
	}

	/**
	 * 名字: ShowAlert 方法描述：弹窗提示的接口 返回值类型: void
	 */
	public void ShowAlert(final String title, final String msg,final String buttonName,final String objectName,final String methodName) {
		// Single-button dialog, shown on the UI thread.
		Log.e(TAG, "弹窗" + title);
		   windplaynotification
		  .this.runOnUiThread(new Runnable() {
		  public void run() {
	    // Inside the Runnable, this is the Runnable itself, so the Builder helper is used; it
	    // ignores its argument and binds the dialog to the activity.
	    AlertDialog.Builder builder = Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(buttonName,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Unity is called only when both the object and method names are non-null
						// and non-empty; otherwise the button just closes the dialog.
						if(objectName!=null&&!objectName.isEmpty()&&methodName!=null&&!methodName.isEmpty()){
					    UnityPlayer.UnitySendMessage(objectName,methodName, "");}
					}

				});

		// create and show happen inside the Runnable, so the dialog is always built and shown on
		// the UI thread.
		builder.create().show();
		  }
		  });
	}
    /**************************************************
     * 弹窗
     * ************************************************/
	 public void ShowAlert(final String title, final String msg,final String LeftbuttonName,final String RightbuttonName,final String objectName,final String LeftmethodName,final String RightmethodName) {
	// Two-button variant: the left button is the positive button and the right one the negative
	// button. Each calls its own method on the same Unity object with an empty argument.
	Log.e(TAG, "弹窗" + title);
	windplaynotification
	 .this.runOnUiThread(new Runnable() {
	public void run() {
    AlertDialog.Builder builder = Builder(this);
	builder.setTitle(title);
	builder.setMessage(msg);
	builder.setPositiveButton(LeftbuttonName,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The same name check as the single-button dialog, applied to the left method.
					if(objectName!=null&&!objectName.isEmpty()&&LeftmethodName!=null&&!LeftmethodName.isEmpty()){
				     UnityPlayer.UnitySendMessage(objectName,LeftmethodName, "");}
					}

			});
	
	builder.setNegativeButton(RightbuttonName,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The right button checks only its own method name, so one button can call
					// back while the other only closes the dialog.
					if(objectName!=null&&!objectName.isEmpty()&&RightmethodName!=null&&!RightmethodName.isEmpty()){
					    UnityPlayer.UnitySendMessage(objectName,RightmethodName, "");}

				}

			});

	  builder.create().show();
	       }
	      });
        }
	/**
	 * The parameter exists only so a Runnable can call this without an outer-class reference; the
	 * activity is always used as the dialog context.
	 */
	protected AlertDialog.Builder Builder(Runnable runnable) {
		return new AlertDialog.Builder(this);
	}

	/**
	 * 名字: ShowLoginView_SDK 方法描述：显示sdk的登陆界面 返回值类型: void
	 */
	public void ShowLoginView_SDK() {
		Log.e(TAG, "显示sdk登陆框");

	}

	/**
	 * 名字: ShowReChargeView_SDK 方法描述：显示sdk的充值界面 返回值类型: void
	 */
	public void ShowReChargeView_SDK(String productName, String amountFen,
			String orderNumber, String serverID, String roleID,
			String serverName, String serverTradeTime) {
		// Only logs the order details; no recharge screen is opened here.
		Log.e(TAG, "充值界面调用" + productName + "-----" + amountFen + "-----"
				+ orderNumber + "-----" + serverID + "-----" + roleID + "----"
				+ serverName + "-----" + serverTradeTime);
	}

	/**
	 * 名字: ShowUserCenter_SDK 方法描述：显示用户中心 返回值类型: void
	 */
	public void ShowUserCenter_SDK() {
		Log.e(TAG, "显示用户中心");
	}

	/**
	 * 
	 * 名字: _getCPUSerial 方法描述：获取硬件的CPU 序列号 返回值类型: String
	 */
	protected String _getCPUSerial() {
		// Returned unchanged when the command fails or no line contains "Serial".
		String serial = "0000000000000000";

		Process process = null;
		InputStreamReader ir = null;
		LineNumberReader input = null;
		String cmd = "cat /proc/cpuinfo";

		try {
			// Runs cat in a child process and reads its standard output line by line.
			process = Runtime.getRuntime().exec(cmd);
			ir = new InputStreamReader(process.getInputStream());
			input = new LineNumberReader(ir);

			String line = null;
			// Reads at most 99 lines, stopping earlier at end of output.
			for (int i = 1; i < 100; ++i) {
				line = input.readLine();
				if (line == null) {
					break;
				}

				int index = line.indexOf("Serial");
				if (index > -1) {
					// Keeps the text after the first colon, trimmed; for example, "Serial :
					// abc123" gives "abc123".
					line = line.substring(line.indexOf(":") + 1, line.length())
							.trim();
					serial = line;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				// The child process is destroyed in finally, on both the success and failure
				// paths.
				process.destroy();
			}
		}

		return serial;
	}

	/**
	 * 
	 * 名字: _getIMEI 方法描述：获取话机的IMEI 如果为平板则为空 返回值类型: String
	 */
	protected String _getIMEI() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns an empty string when the telephony service is unavailable.
		return tm == null ? "" : tm.getDeviceId();
	}

	/**
	 * 
	 * 名字: _getMac 方法描述：获取硬件的物理地址 返回值类型: String
	 */
	protected String _getMac() {
		// Stays null when nothing is read or an IOException occurs, and _sendSystemInfoToClient
		// then writes "MAC=null".
		String mac = null;
		String str = "";

		Process process = null;
		InputStreamReader ir = null;
		LineNumberReader input = null;
		String cmd = "cat /sys/class/net/wlan0/address ";

		try {
			process = Runtime.getRuntime().exec(cmd);
			ir = new InputStreamReader(process.getInputStream());
			input = new LineNumberReader(ir);

			// Takes only the first line; at end of output readLine gives null, which ends the
			// loop.
			for (; null != str;) {
				str = input.readLine();
				if (str != null) {
					mac = str.trim();// 去空格
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return mac;
	}

	/**
	 * 
	 * 名字: _getNetworkType 方法描述：获取网络类型 返回值类型: String
	 */
	public String _getNetworkType() {
		String netType = "";

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, or one that is not connected, the empty string is returned.
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				int nSubType = networkInfo.getSubtype();

				// The subtype name is stored first so the default branch can match it; a name that
				// matches nothing there is returned as-is.
				netType = networkInfo.getSubtypeName();
				Log.e("Unity", "Network getSubtypeName : " + netType);

				switch (nSubType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
					netType = "GPRS （联通2g）";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					netType = "EDGE（移动2g）";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					netType = "UMTS（联通3g）";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					netType = "CDMA （电信2g）";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					netType = "EVDO 版本0.（电信3g）";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					netType = "EVDO 版本A.（电信3g）";
					break;
				// 1xRTT and IDEN share one label, as do the other grouped cases below.
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					netType = "HSDPA（联通3g）";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					netType = "EVDO 版本B.（电信3g）";
					break;
				// 4G的描述
				case TelephonyManager.NETWORK_TYPE_LTE:
					netType = "4G";
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					netType = "3G";
					break;
				default:
					// 其他类型按子类型名称判断
					if (netType.equalsIgnoreCase("TD-SCDMA")) {
						netType = "TD-SCDMA（移动3g）";
						break;
					}
					if (netType.equalsIgnoreCase("WCDMA")) {
						netType = "WCDMA(联通3g）";
						break;
					}
					if (netType.equalsIgnoreCase("CDMA2000")) {
						netType = "CDMA2000（电信3g）";
					}
					break;
				}

				Log.e("Unity",
						"Network getSubtype : "
								+ nSubType);
			}

		}
		Log.e("Unity", "Network Type : " + netType);
		return netType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 
	 * 名字: _sendSystemInfoToClient 方法描述：发送硬件信息给客户端 返回值类型: void
	 */
	protected void _sendSystemInfoToClient() {
		// Builds "MAC=…|CPU_SERIAL=…|IMEI=…|NETWORKTYPE=…" from the fields, so they must be filled
		// before this call.
		String kSystemInfo = "MAC=" + m_kMacAddress + "|CPU_SERIAL="
				+ m_kCPUSerial + "|IMEI=" + m_kIMEI + "|NETWORKTYPE="
				+ m_kNetworkType;

		Log.e("Unity", "kSystemInfo = " + kSystemInfo);
		// 将硬件信息发送给游戏
		UnityPlayer.UnitySendMessage("SolravikSdkObject", "SetSystemInfo_CallBack", kSystemInfo);
	}

	/**
	 * Sets the window override to a fixed 0.5, the middle of the 0 to 1 range.
	 * SetScreenLigntValueAndGetLastValue calls it with runOnUiThread, so it runs on the UI thread.
	 */
	public void startAutoBrightness() {
		Window localWindow = this.getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		//这个值必须在0到1之间
		float f = 0.5f;
		localLayoutParams.screenBrightness = f;
		localWindow.setAttributes(localLayoutParams);
	}
}
