// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK): hooks
// for a full-screen ad being shown, dismissed or failing to show. No ad is ever shown here.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdClicked and onAdImpression hooks.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
