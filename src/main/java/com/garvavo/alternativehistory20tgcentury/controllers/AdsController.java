/*
 * Creates one shared instance on first use, and creating it starts the mobile ads SDK with the
 * game's context, so GameEngineController must already hold a context by then. Screens read the
 * static ad unit ids and a fresh AdRequest from here, and use the public restartAds flag to learn
 * when their cached ads must be dropped.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK and gives the ad unit ids and requests that the screens load ads with.
 */
public class AdsController {
    /** The ad units (interstitial and rewarded video); the game has no account, so no real ids. */
    private static final String INTERSTITIAL_ADS_ID = "interstitial";
    private static final String REWARDING_ID = "rewarded";

    private static AdsController ourInstance;

    /**
     * Set when the cached ads must be dropped; the screen that loads ads clears it.
     */
    public boolean restartAds;
    private boolean initialised;

    public static AdsController getInstance() {
        if (ourInstance == null) {
            ourInstance = new AdsController();
        }
        return ourInstance;
    }

    private AdsController() {
        // The SDK starts inside the constructor, so simply asking for the instance the first time
        // is what starts it. Later calls reuse the instance and do not start it again.
        MobileAds.initialize(GameEngineController.getContext());
        initialised = true;
    }

    public boolean isInitialised() {
        return initialised;
    }

    /**
     * Asks for fresh ads on the next load.
     */
    public void reset() {
        restartAds = true;
    }

    public static String getInterstitialAdsId() {
        return INTERSTITIAL_ADS_ID;
    }

    public static String getRewardingId() {
        return REWARDING_ID;
    }

    public static AdRequest getAdRequest() {
        // Every call builds a new request with default options, and nothing is cached between
        // calls.
        return new AdRequest.Builder().build();
    }
}
