/*
 * Covers small player helpers. Common parses the stored init-params string, whose fields are split
 * by bars. Utils builds login and pay URLs from it, MyReceiver posts a notification from a
 * broadcast, and DetailsActivity logs its deep link. Common keeps parsed values in static fields,
 * so tests save params with SharePreferencesHelp and then call initParamsString.
 */
package com.solravik.SolravikAndroidPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.calnodor.LHText;
import com.selvevik.game.api.common.LHPayInfo;
import com.solravik.windplaysdktoolnotification.windplaynotification;
import com.welritix.DetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.AppRun;

@RunWith(RobolectricTestRunner.class)
public class PlayerHelpersTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppRun.launch();
    }

    @Test
    public void initParamsPickTheUrlsOfTheStoredIndex() {
        Common.initParamsString(activity);
        // With nothing stored, the parsed defaults serialize back as "0|0||".
        assertEquals("0|0||", Common.toParamsString());

        SharePreferencesHelp.saveInitParams(activity, "7|1|&extra=1|&pay=2");
        Common.initParamsString(activity);
        // A second field of 1 selects the gs_demo URLs; the next test's 0 selects gs_demo_test.
        assertEquals("7|1|&extra=1|&pay=2", Common.toParamsString());
        assertEquals("http://login.example/gs_demo/game_login.php", Common.CHECK_URL);
        assertEquals("http://pay.example/gs_demo/game_startorder.php", Common.PREPAY_URL);
    }

    @Test
    public void utilsBuildTheLoginAndPayUrls() {
        SharePreferencesHelp.saveInitParams(activity, "7|0|&extra=1|");
        Common.initParamsString(activity);
        // checkUrl appends "10", the argument form-encoded (space becomes +), appid from the first
        // field and the third field's extra text as it stands.
        assertEquals("http://login.example/gs_demo_test/game_login.php10a+b&appid=7&extra=1", Utils.checkUrl(activity, "a b"));
        // parameters saved since they were last read
        SharePreferencesHelp.saveInitParams(activity, "7|0|&extra=2|");
        // checkUrl rereads the stored params itself without a new initParamsString, so extra=2
        // shows up.
        assertEquals("http://login.example/gs_demo_test/game_login.php10a+b&appid=7&extra=2", Utils.checkUrl(activity, "a b"));

        LHPayInfo pay = new LHPayInfo();
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setProductPrice("6");
        pay.setProductCount("2");
        pay.setProductDes("gems & gold");
        pay.setPayCustomInfo("&cp=1");
        // Name and description are form-encoded ("&" becomes %26), while the custom info "&cp=1"
        // is appended as it stands.
        assertEquals("http://pay.example/gs_demo_test/game_startorder.php10&uid=u1&appid=7&productId=gem60"
                + "&productName=60+gems&productPrice=6&productCount=2&orderDesc=gems+%26+gold&cp=1", Utils.payUrl(activity, pay, "u1"));

        Utils.showMsg(activity, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiverPostsTheFirstPartOfDataString() {
        // dataString holds text@millis@flag; only the text before the first @ becomes the
        // notification text.
        Intent intent = new Intent(activity, MyReceiver.class)
                .putExtra("type", "0")
                .putExtra("classString", windplaynotification.class.getName())
                .putExtra("packageName", activity.getPackageName())
                .putExtra("dataString", "come back@1700000000000@true");
        activity.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("come back", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void detailsActivityReportsItsDeepLinkAndLHTextGivesThePackage() {
        Robolectric.buildActivity(DetailsActivity.class).create();
        assertEquals("onReceiveDeepLink com.solravik.SolravikAndroidPlayer.SolravikAndroidPlayery",
                ShadowLog.getLogsForTag("TalkingDataAppCpa").get(0).msg);
        assertEquals("com.solravik.MH.tc", LHText.packageName(activity));
    }
}
