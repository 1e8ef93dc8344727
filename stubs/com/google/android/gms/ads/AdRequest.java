// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK): the request passed to
// an ad load, made with AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Only build() here, unlike the SDK builder.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
