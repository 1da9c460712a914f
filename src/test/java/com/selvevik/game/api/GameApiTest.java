/*
 * Exercises the GameApi facade over the BDGameSDK channel double and the StatsServer report
 * endpoint. setUp resets the SDK's login and float view and runs onCreate. It waits for the init
 * result, clears it and registers a listener that records login and logout codes in events and
 * keeps the last LHUser. signIn() chains onResume, which fetches a TSIDataSDK token, then login,
 * then updateUserInfo, waiting until the server holds a new login report. results collects every
 * LHResult from init, pay and extend callbacks. server.reports(name) returns lists that grow as
 * reports arrive, so tests note the size before an action and wait for it to grow.
 */
package com.selvevik.game.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.gamesdk.BDGameSDK;
import com.galrara.lqyxz.baidu.wxapi.WXEntryActivity;
import com.selvevik.game.api.baidu.utils.BaiduSdkConfig;
import com.selvevik.game.api.baidu.utils.SDKHelper;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHRoleDataType;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.config.PluginFactory;
import com.selvevik.game.api.config.SDKParams;
import com.selvevik.game.api.connector.ITsiWxHandler;
import com.selvevik.game.api.connector.IUserListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cn.garrobex.net.TSIDataSDK;
import stats.StatsServer;
import support.AppRun;

@RunWith(RobolectricTestRunner.class)
public class GameApiTest {
    /**
     * GameApi and BDGameSDK are singletons whose state outlives each test, which is why setUp
     * resets the SDK first.
     */
    private final GameApi api = GameApi.getInstance();
    private final List<String> events = new ArrayList<>();
    private final List<LHResult> results = new ArrayList<>();
    private Activity activity;
    private StatsServer server;
    private LHUser user;

    private final IUserListener listener = new IUserListener() {
        public void onLogin(int code, LHUser u, Object extra) {
            events.add("login " + code);
            user = u;
        }

        public void onLogout(int code, String msg, Object extra) {
            events.add("logout " + code + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = AppRun.launch();
        server = AppRun.server();
        // Clears any login and float view left over from an earlier test.
        BDGameSDK.logout();
        BDGameSDK.closeFloatView(activity);
        api.onCreate(activity, results::add, "init-params");
        // Results are cleared after init, so each test's own results start at index 0.
        AppRun.await(() -> !results.isEmpty());
        results.clear();
        api.setUserListener(activity, listener);
    }

    private void signIn() throws Exception {
        // The token is cleared first so the wait sees a new token from onResume rather than an old
        // one.
        TSIDataSDK.getInstance().setToken(null);
        api.onResume(activity);
        AppRun.await(() -> TSIDataSDK.getInstance().getToken() != null);
        api.login(activity, null);
        // A successful login reaches the listener as code 2.
        AppRun.await(() -> events.contains("login 2"));
        List<Map<String, String>> logins = server.reports("login");
        // The size is taken before updateUserInfo, so the wait can detect the login report that
        // call sends.
        int before = logins.size();
        api.updateUserInfo(activity, user);
        AppRun.await(() -> logins.size() > before);
    }

    private LHPayInfo payInfo(String orderSerial) {
        LHPayInfo info = new LHPayInfo();
        info.setProductId("gem60");
        info.setProductName("60 gems");
        // A price of 600 with a count of 3 gives the 1800 cents that the pay test expects on the
        // order and in the payok report.
        info.setProductPrice("600");
        info.setProductCount("3");
        info.setOrderSerial(orderSerial);
        info.setPayCustomInfo("cp-extra");
        info.setFixed(true);
        // Pay answers go to the same results list as the init answers.
        info.setPayCallback(results::add);
        return info;
    }

    @Test
    public void initAnswersZeroAndOneWhenChannelParametersAreMissing() throws Exception {
        // A repeated onCreate answers code 0 again and echoes the extra object it was given.
        api.onCreate(activity, results::add, "init-params");
        AppRun.await(() -> !results.isEmpty());
        assertEquals(0, results.get(0).getCode());
        assertEquals("tsi init success", results.get(0).getData());
        assertEquals("init-params", results.get(0).getExtra());

        // Empty Properties remove the channel parameters, so init answers code 1. The finally
        // block restores the configured parameters so later tests get a working channel.
        BaiduSdkConfig.getConfig(activity).setParams(new SDKParams(new Properties()));
        try {
            api.onCreate(activity, results::add, "init-params");
            // Read without a wait, so the failing init must answer before onCreate returns.
            assertEquals(1, results.get(1).getCode());
        } finally {
            BaiduSdkConfig.getConfig(activity).setParams(PluginFactory.getInstance().getSDKParams(activity));
        }
    }

    @Test
    public void loginGivesTheUserAndAccountSwitchCodes() throws Exception {
        api.login(activity, null);
        AppRun.await(() -> events.contains("login 2"));
        assertEquals(BDGameSDK.getLoginUid(), user.getUid());
        // The city key joins uid, access token and a fixed 371 with bars.
        assertEquals(BDGameSDK.getLoginUid() + "|" + BDGameSDK.getLoginAccessToken() + "|371", user.getCityKey());
        assertTrue(BDGameSDK.isFloatViewShown());

        // On account change, -21 hides the float view and reports login 3, and -20 reports login
        // 4, after the earlier login 2.
        BDGameSDK.getChangeAccountListener().onResponse(-21, "cancel", null);
        assertFalse(BDGameSDK.isFloatViewShown());
        BDGameSDK.getChangeAccountListener().onResponse(-20, "fail", null);
        assertEquals(List.of("login 2", "login 3", "login 4"), events);
    }

    @Test
    public void invalidSessionLogsOut() {
        // Logs in at SDK level only, so the only listener event is the logout under test.
        BDGameSDK.login(activity, (code, desc, data) -> { });
        // An invalid session gives logout code 11 with the message "session invalid" and ends the
        // SDK login.
        BDGameSDK.getSessionInvalidListener().onResponse(0, "invalid", null);
        assertEquals(List.of("logout 11 session invalid"), events);
        assertFalse(BDGameSDK.isLogined());
    }

    @Test
    public void logoutShowsLoadingThenLogsOutASecondLaterAndReportsOffline() throws Exception {
        signIn();
        List<Map<String, String>> offline = server.reports("offline");
        int before = offline.size();
        api.logout(activity, null);
        // Idling without advancing time runs posted work but not the delayed logout, so the
        // loading dialog is up and no logout event has come yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(events.contains("logout 11 logout success"));

        // One second later the delayed logout runs: the event fires, the SDK logs out and the
        // dialog closes. The offline report with the uid follows asynchronously.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.contains("logout 11 logout success"));
        assertFalse(BDGameSDK.isLogined());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRun.await(() -> offline.size() > before);
        assertEquals(user.getUid(), offline.get(before).get("uid"));
    }

    @Test
    public void updateUserInfoReportsLoginAndKeepsTheUidForPay() throws Exception {
        signIn();
        // The last login report is the one sent by updateUserInfo in signIn.
        Map<String, String> login = server.reports("login").get(server.reports("login").size() - 1);
        assertEquals(user.getUid(), login.get("uid"));
        assertEquals("0", login.get("isvisitor"));
        // The uid kept in SDKHelper later becomes the order's cpUid.
        assertEquals(user.getUid(), SDKHelper.getInstance().getUid());
        assertTrue(ShadowLog.getLogsForTag("TrackingIO").stream().anyMatch(l -> l.msg.equals("login " + user.getUid())));
    }

    @Test
    public void payAnswersUnpaidOrPaidWithTheRechargeReport() throws Exception {
        signIn();
        // With the SDK's pay result left failing, the answer is code 18 with JSON holding the
        // order id and "pay fail". The order carries 1800 cents, a ratio of 10 and the signed-in
        // uid.
        api.onPay(activity, payInfo("order-1"));
        AppRun.await(() -> !results.isEmpty());
        assertEquals(18, results.get(0).getCode());
        JSONObject data = JSONObject.parseObject(results.get(0).getData());
        assertEquals("order-1", data.getString("orderId"));
        assertEquals("pay fail", data.getString("result"));
        assertEquals(1800, BDGameSDK.getLastOrder().getTotalPriceCent());
        assertEquals(10, BDGameSDK.getLastOrder().getRatio());
        assertEquals(user.getUid(), BDGameSDK.getLastOrder().getCpUid());

        List<Map<String, String>> payok = server.reports("payok");
        int before = payok.size();
        // A result of 0 makes one pay succeed; -31 is restored in finally so other tests keep the
        // failing answer.
        BDGameSDK.setPayResult(0);
        try {
            api.onPay(activity, payInfo("order-2"));
            // The callback and the payok report arrive independently, so the test waits for both.
            AppRun.await(() -> results.size() > 1 && payok.size() > before);
        } finally {
            BDGameSDK.setPayResult(-31);
        }
        // A successful pay answers code 17. The report carries the order serial as tsioid and the
        // total as cent.
        assertEquals(17, results.get(1).getCode());
        assertEquals("order-2", payok.get(before).get("tsioid"));
        assertEquals("1800", payok.get(before).get("cent"));
        assertTrue(ShadowLog.getLogsForTag("TrackingIO").stream().anyMatch(l -> l.msg.startsWith("payment order-2")));
    }

    @Test
    public void payWithoutOrderSerialIsRefused() {
        BDGameSDK.login(activity, (code, desc, data) -> { });
        // An empty order serial is refused before any callback; only a log line shows it.
        api.onPay(activity, payInfo(""));
        // Idling lets any posted callback run, so an empty results list proves that none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("LHGameApi").stream().anyMatch(l -> l.msg.equals("OrderSerial is null")));
    }

    @Test
    public void submitRoleDataReportsRoleCreationOnly() throws Exception {
        signIn();
        List<Map<String, String>> roles = server.reports("createrole");
        int before = roles.size();
        LHRole role = new LHRole();
        role.setDataType(LHRoleDataType.createRole);
        role.setRoleName("hero");
        // The wait comes before the role object is changed and reused, so the first report is
        // taken from "hero".
        api.submitRoleData(activity, role);
        AppRun.await(() -> roles.size() > before);
        role.setDataType(LHRoleDataType.enterGame);
        role.setRoleName("entered");
        // enterGame sends no createrole report; the final size of before + 2 shows that only the
        // two createRole calls were reported.
        api.submitRoleData(activity, role);
        role.setDataType(LHRoleDataType.createRole);
        role.setRoleName("second");
        api.submitRoleData(activity, role);
        AppRun.await(() -> roles.size() > before + 1);
        assertEquals("hero", roles.get(before).get("roname"));
        assertEquals("second", roles.get(before + 1).get("roname"));
        assertEquals(before + 2, roles.size());
    }

    @Test
    public void exitConfirmsThroughTheChannelDialog() {
        List<Boolean> exits = new ArrayList<>();
        // The channel's exit dialog confirms once the main looper runs, giving true.
        api.onExit(activity, exits::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), exits);
    }

    @Test
    public void floatToolBarShowsOnlyWhileSignedIn() {
        // Before any login, showFloatToolBar does nothing.
        api.showFloatToolBar(activity);
        assertFalse(BDGameSDK.isFloatViewShown());
        BDGameSDK.login(activity, (code, desc, data) -> { });
        api.showFloatToolBar(activity);
        assertTrue(BDGameSDK.isFloatViewShown());
        api.hideFloatToolBar(activity);
        assertFalse(BDGameSDK.isFloatViewShown());
    }

    @Test
    public void unsupportedExtendCallsAnswerMinusOne() {
        // These two calls take no callback; the other three each answer -1, so there are exactly 3
        // results.
        api.enterSdkBBS(activity);
        api.enterUserCenter(activity);
        api.uploadScore(activity, null, results::add);
        api.antiAddictionQuery(activity, results::add);
        api.realNameRegister(activity, results::add);
        assertEquals(3, results.size());
        results.forEach(r -> assertEquals(-1, r.getCode()));
    }

    @Test
    public void lifecycleSendsLaunchCancelsTheAlarmAndSendsOffline() throws Exception {
        signIn();
        AlarmManager am = activity.getSystemService(AlarmManager.class);
        // After signIn an alarm repeats every 300000 ms; onStop cancels the PendingIntent of every
        // scheduled alarm.
        assertEquals(5 * 60 * 1000, shadowOf(am).getNextScheduledAlarm().getIntervalMs());
        api.onStop(activity);
        assertTrue(shadowOf(am).getScheduledAlarms().stream().allMatch(a -> shadowOf(a.operation).isCanceled()));

        List<Map<String, String>> offline = server.reports("offline");
        int before = offline.size();
        // onDestroy sends an offline report and logs "exit" under the TrackingIO tag.
        api.onDestroy(activity);
        AppRun.await(() -> offline.size() > before);
        assertTrue(ShadowLog.getLogsForTag("TrackingIO").stream().anyMatch(l -> l.msg.equals("exit")));
    }

    @Test
    public void channelInfoComesFromTheManifestAndTheChannel() {
        LHChannelInfo info = GameApi.getChannelInfo(activity);
        // These values come from manifest metadata and the channel; the two static fetchers return
        // the same WeChat id and secret.
        assertEquals("10", info.getChannelId());
        assertEquals("v1", info.getChannelVersion());
        assertEquals("wx-demo-appid", info.getWxAppId());
        assertEquals("wx-demo-secret", info.getWxAppSecret());
        assertEquals("1001", info.getTsiAppId());
        assertEquals("10001", info.getAppIdentifier());
        assertEquals("百度移动游戏", info.getChannelName());
        assertEquals("wx-demo-appid", GameApi.fetchTSIWxAppId(activity));
        assertEquals("wx-demo-secret", GameApi.fetchTSIWxAppSecret(activity));
        assertTrue(api.isShowCenter(activity));
    }

    @Test
    public void weChatEventsReachTheHandlerOnlyWhenOneIsSet() {
        List<String> calls = new ArrayList<>();
        // The handler is set before WXEntryActivity is built, so create, newIntent, req and resp
        // are forwarded in that order.
        api.enableTsiWx(new ITsiWxHandler() {
            public void onCreate(Bundle bundle, Activity a) {
                calls.add("create");
            }

            public void onNewIntent(Intent intent, Activity a) {
                calls.add("newIntent");
            }

            public void onReq(BaseReq req, Activity a) {
                calls.add("req");
            }

            public void onResp(BaseResp resp, Activity a) {
                calls.add("resp");
            }
        });
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class).create();
        controller.newIntent(new Intent());
        controller.get().onReq(new BaseReq());
        controller.get().onResp(new BaseResp());
        assertEquals(List.of("create", "newIntent", "req", "resp"), calls);

        // With no handler, a new WXEntryActivity forwards nothing, so the count stays at 4.
        api.enableTsiWx(null);
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(new BaseResp());
        assertEquals(4, calls.size());
    }
}
