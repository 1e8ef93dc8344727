// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK): hooks
// for a full-screen ad being shown and dismissed. No ad is ever shown here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
