// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK): SDK start-up. Nothing
// is contacted; loads made afterwards still fail as with no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty body, unlike the SDK, which starts up here.
     */
    public static void initialize(Context context) {
    }
}
