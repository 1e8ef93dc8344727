// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK): the error that an ad
// load reports. Here every load fails with "no fill" as if there were no network.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
