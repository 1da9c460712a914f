/*
 * Checks that the app's Application is SolravikApplication, which at start turns on debug logging
 * and logs the package name under LHGameApi. It also checks that the package's launcher entry
 * resolves to windplaynotification, which AppRun.launch starts without finishing.
 */
package com.solravik.SolravikAndroidPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.selvevik.game.api.util.LogUtil;
import com.solravik.windplaysdktoolnotification.windplaynotification;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import support.AppRun;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsTheSdkAndTheLauncherIsTheUnityActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SolravikApplication);
        assertTrue(LogUtil.DEBUG);
        assertTrue(ShadowLog.getLogsForTag("LHGameApi").stream().anyMatch(l -> l.msg.equals("com.solravik.MH.tc")));

        // setPackage limits the query to this app, so only its own launcher entry is found.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.solravik.MH.tc");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(windplaynotification.class.getName(), launchers.get(0).activityInfo.name);
        assertTrue(!AppRun.launch().isFinishing());
    }
}
