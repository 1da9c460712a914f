/*
 * Activity that, when created, reports a deep-link receipt to TalkingData AppCpa with a fixed
 * identifier string.
 */
package com.welritix;

import android.app.Activity;
import android.os.Bundle;

import com.tendcloud.appcpa.TalkingDataAppCpa;

public class DetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        TalkingDataAppCpa.onReceiveDeepLink("com.solravik.SolravikAndroidPlayer.SolravikAndroidPlayery");
    }
}
