/*
 * Sets up the device side of a run: one shared StatsServer, the manifest permissions granted, and
 * the launcher activity created and resumed. It also provides a polling wait that steps the main
 * looper. Tests call launch first and then await after each asynchronous call.
 */
package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solravik.windplaysdktoolnotification.windplaynotification;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stats.StatsServer;

/** Runs the app as the device does: the statistics replacement, installed permissions, the launcher. */
public final class AppRun {
    /**
     * The key the server checks signs against; a request signed with any other key gets code 1,
     * "sign error".
     */
    public static final String APP_KEY = "tsi-demo-key";
    private static StatsServer server;

    public static synchronized StatsServer server() throws Exception {
        if (server == null) {
            server = new StatsServer(APP_KEY, 80, 5);
        }
        return server;
    }

    /** Stops the replacement; the next server() call starts a new one. */
    public static synchronized void stopServer() {
        // Call only after server(); with no server running, the field is null here.
        server.stop();
        server = null;
    }

    /** Grants the manifest's permissions, as an installer does, and starts the launcher activity. */
    public static windplaynotification launch() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Grants every requested permission at once, so permission checks in the app succeed
        // without a prompt.
        shadowOf(app).grantPermissions(permissions);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(windplaynotification.class).setup().get();
    }

    /** Lets background requests answer and runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of at least 20 ms each, which gives the 10 s named in the failure message.
        for (int i = 0; i < 500; i++) {
            // Runs the tasks posted to the main looper, such as answers posted through a
            // main-thread Handler; without this they never run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives background threads, such as the HTTP exchanges, time to finish
            // before the next check.
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }
}
