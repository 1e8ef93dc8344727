// Stand-in for com.google.ads.consent.ConsentStatus (Google consent SDK): the user's choice about
// personalised ads.
package com.google.ads.consent;

/**
 * Empty here, unlike the SDK enum, which has constants.
 */
public enum ConsentStatus {
}
