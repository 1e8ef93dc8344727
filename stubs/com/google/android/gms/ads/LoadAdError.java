// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK): the error that an ad
// load reports. Here every load fails with "no fill" as if there were no network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /**
     * The SDK constructor also takes domain, cause and response info.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
