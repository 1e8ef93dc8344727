// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK): the error that an ad
// reports when it can't be loaded or shown.
package com.google.android.gms.ads;

/**
 * No getters here, unlike the SDK's AdError.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}
