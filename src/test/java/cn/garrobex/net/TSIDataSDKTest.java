/*
 * Runs the reporting SDK against a local stats server under Robolectric and checks what each call
 * sends and what the SDK keeps afterwards. Setup launches the app's activity and re-initialises
 * the shared TSIDataSDK instance before every test. State such as the token, uid and app key
 * therefore carries over between tests unless a test resets it. Most checks go through send, which
 * notes how many reports of one name the server has, runs the call, waits for one more and returns
 * that new report.
 */
package cn.garrobex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.solravik.windplaysdktoolnotification.windplaynotification;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stats.StatsServer;
import support.AppRun;

@RunWith(RobolectricTestRunner.class)
public class TSIDataSDKTest {
    private windplaynotification activity;
    private TSIDataSDK sdk;
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        activity = AppRun.launch();
        server = AppRun.server();
        sdk = TSIDataSDK.getInstance();
        // The SDK is a singleton shared by all tests, so it is re-initialised here each time.
        sdk.init(activity);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private void launch() throws Exception {
        // The token is cleared first, so the wait below ends only on a fresh launch answer and not
        // on a token left by an earlier test.
        sdk.setToken(null);
        sdk.startGame();
        AppRun.await(() -> sdk.getToken() != null);
    }

    /** Makes the call and waits for the report that the server accepts from it. */
    private Map<String, String> send(String name, Runnable call) throws Exception {
        // The wait watches this same list object, so reports must return a list the server keeps
        // adding to; the report at index before is the first one this call produced.
        List<Map<String, String>> reports = server.reports(name);
        int before = reports.size();
        call.run();
        AppRun.await(() -> reports.size() > before);
        return reports.get(before);
    }

    @Test
    public void launchSetsTokenAndHeartbeatAndSchedulesTheAlarm() throws Exception {
        int before = server.reports("launch").size();
        launch();
        Map<String, String> report = server.reports("launch").get(before);
        assertEquals("1001", report.get("appid"));
        assertEquals("10", report.get("p"));
        assertEquals("1.0", report.get("appver"));
        // A heartbeat of "5" minutes gives an alarm that repeats every 5 * 60 * 1000 = 300000 ms
        // and targets HeartbeatReceiver.
        assertEquals("5", sdk.getHeartbeat());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(5 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(HeartbeatReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void wrongAppKeyGetsTheServersMessageAndNoToken() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The server's message is expected on standard output, so output is captured here and the
        // message is matched as a whole line.
        System.setOut(new PrintStream(printed, true));
        try {
            sdk.init(activity, "10", "1001", "wrong-key");
            sdk.setToken(null);
            sdk.startGame();
            AppRun.await(() -> printed.toString().contains(System.lineSeparator() + "sign error" + System.lineSeparator()));
        } finally {
            System.setOut(out);
            // Restores standard output and drops the wrong key that init set, so later tests do
            // not run with it.
            sdk.setAppKey(null);
        }
        assertNull(sdk.getToken());
    }

    @Test
    public void eachReportReachesTheServerWithItsValues() throws Exception {
        launch();
        assertEquals("u1", send("regist", () -> sdk.regster("acc", "u1")).get("uid"));
        assertEquals(TSIDataSDK.ISVISITOR, send("login", () -> sdk.login("acc", "u1", TSIDataSDK.ISVISITOR)).get("isvisitor"));
        // The login answer sets the visitor flag after the report is sent, so the flag is awaited
        // separately.
        AppRun.await(() -> TSIDataSDK.ISVISITOR.equals(sdk.getInvisitor()));
        assertTrue(ShadowLog.getLogsForTag("TSIDataSDK").stream().anyMatch(l -> l.msg.contains("login ok")));
        assertEquals("hero", send("createrole", () -> sdk.createRole("r1", "hero", "3", "s1")).get("roname"));
        assertEquals("tutorial", send("step", () -> sdk.step("st1", "tutorial", "ok", "r1", "s1")).get("uid"));
        Map<String, String> pay = send("payok",
                () -> sdk.rechargeDone("acc", "u1", "0", "o1", "600", "s1", "oid", "wx", "item1", "gem", "extra", "1", ""));
        assertEquals("o1", pay.get("tsioid"));
        assertEquals("600", pay.get("cent"));
        assertEquals("gem", pay.get("itemname"));
        assertEquals(TSIDataSDK.ISRUNING,
                send("heartbeat", () -> sdk.heartbeat("acc", "u1", TSIDataSDK.ISRUNING, "0")).get("isruninbg"));
        assertEquals(sdk.getToken(), send("offline", () -> sdk.offline("acc", "u1", "0")).get("token"));
        assertEquals("secret", send("binding", () -> sdk.binding("acc", "secret")).get("uid"));
    }

    @Test
    public void reportsSentBackToBackAllArrive() throws Exception {
        launch();
        // The uid is cleared so that seeing u2 later can only come from this login's answer.
        sdk.setUid(null);
        List<Map<String, String>> logins = server.reports("login");
        int before = logins.size();
        // Login and createRole go out back to back inside one call; the createrole report arriving
        // shows the second request was not lost behind the first.
        assertEquals("hero", send("createrole", () -> {
            sdk.login("acc", "u2", TSIDataSDK.UNVISITOR);
            sdk.createRole("r1", "hero", "3", "s1");
        }).get("roname"));
        // the login's answer is handled too: it keeps the uid
        AppRun.await(() -> logins.size() > before && "u2".equals(sdk.getUid()));
    }

    @Test
    public void emptyAnswerShowsTheNetworkToast() throws Exception {
        // With the server down the request gets an empty answer, which the SDK shows as a toast.
        AppRun.stopServer();
        sdk.regster("acc", "u1");
        AppRun.await(() -> "请求网络错误！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alarmBroadcastSendsAHeartbeat() throws Exception {
        launch();
        sdk.setAccount("acc");
        sdk.setUid("u9");
        sdk.setInvisitor(TSIDataSDK.UNVISITOR);
        // Uses the PendingIntent the launch scheduled, so the broadcast goes through the
        // registered receiver.
        PendingIntent alarm = alarms().getNextScheduledAlarm().operation;
        Map<String, String> beat = send("heartbeat", () -> {
            try {
                alarm.send();
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("acc", beat.get("account"));
        assertEquals("u9", beat.get("uid"));
        // UNRUNING shows the receiver found the package's process at foreground importance.
        assertEquals(TSIDataSDK.UNRUNING, beat.get("isruninbg"));
        assertEquals(TSIDataSDK.UNVISITOR, beat.get("isvisitor"));

        // A process that the alarm wakes before any launch was answered (no context, no token)
        // sends nothing: the broadcast throws nothing.
        sdk.setToken(null);
        sdk.setContext(null);
        alarm.send();
        // Idling the main looper delivers the broadcast, so an exception in the receiver would
        // fail the test here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageManagerPluginReadsVersionAndMetaData() {
        assertEquals("1.0", PackageManagerPlugin.getAppVersion(activity));
        assertEquals("tsi-demo-key", PackageManagerPlugin.getMetaDataValue(activity, "TSI_APPKEY"));
        // A missing key is expected as empty text, unlike IOUtil.getMetaDataByName, which gives
        // null.
        assertEquals("", PackageManagerPlugin.getMetaDataValue(activity, "NO_SUCH_KEY"));
    }
}
