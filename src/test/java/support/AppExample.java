/*
 * A Robolectric run of the whole app that starts the local statistics server and the launcher
 * activity through AppRun, then drives GameApi through init, resume, login and updateUserInfo in
 * that order. Each step waits in AppRun.await, which runs the main looper until the answer has
 * arrived, because the SDK callbacks and the server's replies come asynchronously. The accepted
 * requests are read back from the shared StatsServer, and the messages sent toward the game are
 * read back from the "UnityPlayer" log.
 */
package support;

import android.app.Application;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IUserListener;
import com.solravik.windplaysdktoolnotification.windplaynotification;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.garrobex.net.TSIDataSDK;
import stats.StatsServer;

/**
 * The start (README): the statistics replacement, the app's application and launcher activity, then the
 * game's part. Not named *Test, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    /**
     * A field rather than a local, because the anonymous listener assigns it and the login wait
     * polls it.
     */
    private LHUser user;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + " started, package " + app.getPackageName());
        // launch starts the server and grants the permissions before the activity's lifecycle
        // runs, so that order must stay.
        windplaynotification activity = AppRun.launch();
        StatsServer server = AppRun.server();
        System.out.println("launcher " + activity.getClass().getName() + " resumed");

        GameApi api = GameApi.getInstance();
        // A one-element array, because the lambda can write into it but cannot assign a local
        // variable.
        LHResult[] init = new LHResult[1];
        api.onCreate(activity, result -> init[0] = result, null);
        AppRun.await(() -> init[0] != null);
        System.out.println("init: " + init[0].getCode() + " " + init[0].getData());

        api.onResume(activity);
        AppRun.await(() -> TSIDataSDK.getInstance().getToken() != null);
        // get(0) assumes at least one accepted launch; with none, reports gives an empty list and
        // this throws.
        System.out.println("launch report accepted: " + server.reports("launch").get(0)
                + " -> token " + TSIDataSDK.getInstance().getToken() + ", heartbeat " + TSIDataSDK.getInstance().getHeartbeat() + " min");

        api.setUserListener(activity, new IUserListener() {
            public void onLogin(int code, LHUser u, Object extra) {
                System.out.println("login: " + code + (u == null ? "" : " uid " + u.getUid() + ", city key " + u.getCityKey()));
                user = u;
            }

            public void onLogout(int code, String msg, Object extra) {
                System.out.println("logout: " + code + " " + msg);
            }
        });
        api.login(activity, null);
        // Only a login with a non-null user ends this wait; onLogin(code, null, ...) alone lets
        // await fail after about 10 s.
        AppRun.await(() -> user != null);

        // reports hands back the live list kept in the server's map, so requests accepted after
        // this line still show in logins and the wait below sees them.
        List<Map<String, String>> logins = server.reports("login");
        api.updateUserInfo(activity, user);
        AppRun.await(() -> !logins.isEmpty());
        System.out.println("login report accepted: " + logins.get(0));

        activity.Init_SDK();
        // ShadowLog keeps the Log calls, so this prints what UnitySendMessage was given up to this
        // point.
        ShadowLog.getLogsForTag("UnityPlayer").forEach(l -> System.out.println("to the game: " + l.msg));
    }
}
