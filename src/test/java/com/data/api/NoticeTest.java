/*
 * Checks the agreement and bulletin flow that GameApi drives from the function status it fetches.
 * status() makes the StatsServer give a chosen answer, runs GameApi.onCreate and waits until the
 * answer is stored in preferences. Tests then call displayBulletin and look for the
 * PermissDialogFragment with dialogView(). The flags stored through PreferencesUtils carry from
 * one call to the next: an agreement sets the protocol flag to 1, a later status of 0 keeps it,
 * and -1 overwrites it. With the flag at 1 no dialog is shown; LHBulletinActivity is started
 * instead, at once or after the given delay.
 */
package com.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.util.PreferencesUtils;
import com.solravik.MH.tc.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stats.StatsServer;
import support.AppRun;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Two pages, so the page counter can be seen going from "1/2" to "2/2".
     */
    private static final List<String> PAGES = List.of("第一页: 请阅读用户协议", "第二页: 用户协议的结尾部分, 同意后方可进入游戏");
    private static final String URL = "http://stats.example/bulletin.html";
    private Activity activity;
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        activity = AppRun.launch();
        server = AppRun.server();
    }

    /** The server's function status, asked by GameApi.onCreate as the game calls it, stored once it answers. */
    private void status(int protocol, int bulletin, String url, List<String> pages) throws Exception {
        // The answer must be set before onCreate sends the status request.
        server.setFunStatus(protocol, bulletin, url, pages);
        // The init callback is ignored; only what onCreate stores is checked.
        GameApi.getInstance().onCreate(activity, result -> { }, null);
        // The wait only ends once the stored values equal this answer. Callers therefore pass a
        // new URL on each later call, so values left from the previous answer cannot end the wait
        // early.
        AppRun.await(() -> url.equals(PreferencesUtils.fetchStringFlag(activity, PreferencesUtils.LH_BULLETIN_URL))
                && pages.equals(PageUrlConfigManager.getContentDatas(activity)));
    }

    private View dialogView() {
        // Runs pending fragment commits and click handlers first, so a dialog that was just shown
        // is found and one that was just dismissed is not.
        shadowOf(Looper.getMainLooper()).idle();
        PermissDialogFragment dialog =
                (PermissDialogFragment) activity.getFragmentManager().findFragmentByTag("PermissDialogFragment");
        // Null means no agreement dialog is showing, which is what the tests assert with
        // assertNull.
        return dialog == null ? null : dialog.getView();
    }

    private String text(View root, int id) {
        // The id must name a TextView in the dialog layout, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void statusRequestStoresTheAnswerAndKeepsAnAgreement() throws Exception {
        status(0, 0, URL, PAGES);
        assertEquals(0, PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.LH_PROTOCOL_FLAG));
        assertEquals(0, PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.LH_BULLETIN_FLAG));

        GameApi.getInstance().displayBulletin(activity);
        // Agreeing stores protocol flag 1.
        dialogView().findViewById(R.id.btnAgree).performClick();
        assertEquals(1, PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.LH_PROTOCOL_FLAG));
        // A status of 0 does not overwrite the agreed 1, but the bulletin flag takes the new -1.
        status(0, -1, URL + "?2", PAGES);
        assertEquals(1, PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.LH_PROTOCOL_FLAG));
        assertEquals(-1, PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.LH_BULLETIN_FLAG));
        // A protocol status of -1 replaces the stored agreement.
        status(-1, -1, URL + "?3", PAGES);
        assertEquals(-1, PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.LH_PROTOCOL_FLAG));
    }

    @Test
    public void protocolOffOrNoPagesShowsNothing() throws Exception {
        // Protocol -1 shows neither the dialog nor the bulletin page.
        status(-1, 0, URL, PAGES);
        GameApi.getInstance().displayBulletin(activity, 0);
        assertNull(dialogView());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An empty page list also shows no dialog, even with protocol 0.
        status(0, 0, URL + "?2", List.of());
        GameApi.getInstance().displayBulletin(activity, 0);
        assertNull(dialogView());
    }

    @Test
    public void agreementDialogPagesThroughAndAgreeCloses() throws Exception {
        status(0, 0, URL, PAGES);
        GameApi.getInstance().displayBulletin(activity, 0);
        View root = dialogView();
        assertEquals("用户协议", text(root, R.id.tvPermissTitle));
        assertEquals(PAGES.get(0), text(root, R.id.tvPermissContent));
        assertEquals("1/2", text(root, R.id.tvPageNum));
        // The second Next on a two-page list stays on the last page instead of wrapping, so the
        // content is page two and the counter reads "2/2".
        root.findViewById(R.id.imgNext).performClick();
        root.findViewById(R.id.imgNext).performClick();
        assertEquals(PAGES.get(1), text(root, R.id.tvPermissContent));
        assertEquals("2/2", text(root, R.id.tvPageNum));
        root.findViewById(R.id.imgPreious).performClick();
        assertEquals("1/2", text(root, R.id.tvPageNum));

        // Agree dismisses the dialog and the activity keeps running.
        root.findViewById(R.id.btnAgree).performClick();
        assertNull(dialogView());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refuseClosesTheDialogAndFinishesTheActivity() throws Exception {
        status(0, 0, URL, PAGES);
        GameApi.getInstance().displayBulletin(activity, 0);
        // Refuse finishes the activity and leaves the protocol flag at 0, so no agreement is
        // recorded.
        dialogView().findViewById(R.id.btnRefuse).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.LH_PROTOCOL_FLAG));
    }

    @Test
    public void agreedBulletinOpensThePageAtOnceOrAfterTheDelay() throws Exception {
        status(1, 0, URL, PAGES);
        // With a 500 ms delay nothing has started yet; the page starts only once the main looper
        // has advanced 500 ms.
        GameApi.getInstance().displayBulletin(activity, 500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LHBulletinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A delay of 0 starts the page without any idling.
        GameApi.getInstance().displayBulletin(activity, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is built into a real activity, to check that its WebView loads the
        // stored bulletin URL.
        LHBulletinActivity page = Robolectric.buildActivity(LHBulletinActivity.class, intent).setup().get();
        assertEquals(URL, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.imgCancel).performClick();
        assertTrue(page.isFinishing());
    }
}
