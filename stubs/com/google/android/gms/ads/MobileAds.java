// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), written from this app's
// calls only. It contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
