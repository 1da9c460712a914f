package com.tendcloud.appcpa;

import android.util.Log;

/**
 * Stand-in for the TalkingData ad-tracking SDK (an ad service, not rebuilt here): each report is
 * logged under the tag "TalkingDataAppCpa".
 */
public class TalkingDataAppCpa {

    public static void onReceiveDeepLink(String link) {
        Log.i("TalkingDataAppCpa", "onReceiveDeepLink " + link);
    }
}
