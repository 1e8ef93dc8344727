// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK): a rewarded
// video. load() always reports failure (LoadAdError, no fill), as with no network.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAd {

    /**
     * Never calls onAdLoaded; failure is always posted to the main thread, unlike the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill (no network)")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
