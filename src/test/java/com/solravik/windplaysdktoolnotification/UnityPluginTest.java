/*
 * Drives the Unity-facing methods of windplaynotification and the Helper utilities. The
 * UnityPlayer here logs each message it sends to the game under its own tag. game() therefore
 * returns the calls in order as Object.Method(arg) strings. network() sets the active connection
 * before calls that report device info. Alarm times are compared with a 2000 ms tolerance because
 * now is read before the call schedules them.
 */
package com.solravik.windplaysdktoolnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.type.TypeReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import support.AppRun;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
    private windplaynotification activity;

    @Before
    public void setUp() throws Exception {
        activity = AppRun.launch();
    }

    /** What the game received through UnityPlayer. */
    private static List<String> game() {
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Type and subtype decide the NETWORKTYPE field: Wi-Fi gives WIFI, and mobile LTE gives 4G.
     */
    private void network(int type, int subType) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void initAndRechargeUrlSendPackageNameAndDeviceInfo() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        activity.Init_SDK();
        // Init_SDK sends the package name first and then the system info; MAC and IMEI may be
        // empty, but the pattern needs a non-empty CPU serial.
        assertEquals("SolravikSdkObject.SDK_SetPackageName(com.solravik.MH.tc)", game().get(0));
        assertTrue(game().get(1).matches("SolravikSdkObject\\.SetSystemInfo_CallBack\\(MAC=.*\\|CPU_SERIAL=.+\\|IMEI=.*\\|NETWORKTYPE=WIFI\\)"));

        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // The URL is kept in the static URL_STR, and the system info sent again is the fourth
        // recorded message.
        activity.RechargeURL_SDK("http://pay.example/");
        assertEquals("http://pay.example/", windplaynotification.URL_STR);
        assertTrue(game().get(3).endsWith("|NETWORKTYPE=4G)"));
    }

    @Test
    public void pushNoticesSetAlarmsAndTheAlarmPostsTheNotification() throws Exception {
        long now = System.currentTimeMillis();
        long month = 30L * 24 * 3600_000;
        // Notices are split by "|", and each is text@triggerMillis@repeatsDaily.
        activity.SetPushNotice_SDK("daily notice@" + (now + 3600_000) + "@true|once notice@" + (now - 7200_000)
                + "@false|month notice@" + (now + month) + "@false");
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms().stream()
                .sorted(Comparator.comparingLong(a -> a.triggerAtTime)).collect(Collectors.toList());
        assertEquals(3, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm daily = scheduled.get(0);
        ShadowAlarmManager.ScheduledAlarm once = scheduled.get(1);
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        // A future time is kept as given, with a daily repeat interval.
        assertEquals((double) (now + 3600_000), daily.triggerAtTime, 2000);
        // A time two hours in the past moves to the same time of day tomorrow: now - 2 h + 24 h =
        // now + 22 h.
        assertEquals((double) (now + 22 * 3600_000), once.triggerAtTime, 2000);
        // A time a month ahead is kept as given.
        assertEquals((double) (now + month), scheduled.get(2).triggerAtTime, 2000);

        // Firing the once alarm posts its text, and tapping the notification opens
        // windplaynotification.
        once.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("once notice", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0x7f020007, posted.icon);
        assertEquals(windplaynotification.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void screenBrightness() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // A system value of 128 on the 0..255 scale reads as 50 percent: 128 * 100 / 255 = 50.2,
        // truncated to 50.
        assertEquals(50, activity.getScreenBrightness());
        // Setting 80 returns the previous 50 and sets the window brightness to 80 / 100 = 0.8.
        assertEquals(50, activity.SetScreenLigntValueAndGetLastValue(80));
        assertEquals(0.8f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // A negative value comes back as it was passed, and the window brightness becomes 0.5.
        assertEquals(-10, activity.SetScreenLigntValueAndGetLastValue(-10));
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // In automatic mode the reading is -10 instead of a percentage.
        assertEquals(-10, activity.getScreenBrightness());
    }

    @Test
    public void alertButtonsSendTheNamedMessages() {
        activity.ShowAlert("title", "message", "OK", "GameObj", "OnOk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.ShowAlert("title", "message", "Yes", "No", "GameObj", "OnYes", "OnNo");
        AlertDialog two = ShadowAlertDialog.getLatestAlertDialog();
        two.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With an empty object name the click sends nothing, so only two messages are recorded.
        activity.ShowAlert("title", "message", "OK", "", "OnOk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted sends run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("GameObj.OnOk()", "GameObj.OnNo()"), game());
    }

    @Test
    public void callbacksReachTheGame() {
        activity.SDK_InitFinish_CallBack();
        activity.SDK_LoginSuccess_CallBack("u1");
        activity.SDK_LoginDefeat_CallBack();
        activity.SDK_Logout_CallBack();
        activity.SDK_GameExit();
        activity.SDK_GameShowTips("tip");
        // The static logout callbacks send the same message as the instance method.
        windplaynotification.SDKLogoutCallBack();
        Helper.SDK_Logout_CallBack();
        assertEquals(List.of("SolravikSdkObject.SDK_InitFinish_CallBack()", "SolravikSdkObject.SDK_LoginSuccess_CallBack(u1)",
                "SolravikSdkObject.SDK_LoginDefeat_CallBack()", "SolravikSdkObject.SDK_Logout_CallBack()",
                "SolravikSdkObject.SDK_GameExit()", "SolravikSdkObject.SDK_GameShowTips_CallBack(tip)",
                "SolravikSdkObject.SDK_Logout_CallBack()", "SolravikSdkObject.SDK_Logout_CallBack()"), game());
    }

    @Test
    public void helperJsonHttpSignsAndMetaData() throws Exception {
        // Createmap puts into the map and returns it; the TreeMap keeps keys sorted, so signing
        // sees a, b, c in that order.
        Map<String, Object> map = Helper.Createmap(new TreeMap<>(), "b", 2);
        Helper.Createmap(map, "a", "x");
        String json = Helper.encodeJson(map);
        assertEquals(map, Helper.decodeJson(json, Map.class));
        assertEquals(map, Helper.decode(json, new TypeReference<Map<String, Object>>() { }));

        // Port 0 takes any free port. The echo returns the Content-Type and the body, so the
        // assertion shows MyHttpPost sends the JSON as application/json.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = (exchange.getRequestHeaders().getFirst("Content-Type") + " " + new String(in.readAllBytes())).getBytes();
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        try {
            String url = "http://localhost:" + echo.getAddress().getPort() + "/";
            assertEquals("application/json " + json, EntityUtils.toString(Helper.MyHttpPost(url, json)));
        } finally {
            echo.stop(0);
        }

        // Lowercase hex MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Helper.getMD5Str("abc"));
        map.put("c", null);
        // Pairs are joined as key=value in map order with no separator, and a null value becomes
        // empty.
        assertEquals("a=xb=2c=", Helper.getSignData(map));
        assertEquals("a+b%26c", Helper.urlEncode("a b&c"));

        // URL_STR is static, so it is set here; the notify address meta-data resolves to URL_STR
        // followed by notify.php.
        windplaynotification.URL_STR = "http://pay.example/";
        assertEquals("http://pay.example/notify.php", Helper.get_META_DATA_By_Name("solravikSDKNotifyAddress", activity));
        assertEquals("x-demo-appid", Helper.get_META_DATA_By_Name("LHWXAppId", RuntimeEnvironment.getApplication()));
        Helper.ShowTips(activity);
        assertNotNull(ShadowToast.getLatestToast());
    }
}
