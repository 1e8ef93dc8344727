package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.google.ads.consent.ConsentStatus;

/**
 * when the user makes his choice , this listener is called to make the new ConsentStatus effective
 */

public interface PersonalizedAdsConsentChanged {
    /**
     * The ConsentStatus comes from the Google consent library.
     */
    void onConsentChanged(ConsentStatus consentStatus);
}
