/*
 * Picks random help amounts from BigDecimal limits, working on their truncated int magnitude.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.utils.RandomHelper;

import java.math.BigDecimal;

/**
 * The DiplomacyHelpFactory class is used to calculate the amount of resources
 * that a country will send to your economy
 */
public class DiplomacyHelpFactory {

    /**
     * Limits of 10 or more give a range from 10 up to the limit: 250.7 gives randomBetween(10,
     * 250). Smaller limits fall back to the range 10 to 1000.
     */
    public int calculateResources(BigDecimal maxResourcesPerDay) {
        int helpAmount;

        if (maxResourcesPerDay.compareTo(BigDecimal.valueOf(10L)) >= 0) {
            helpAmount = RandomHelper
                    .randomBetween(10, Math.abs(maxResourcesPerDay.intValue()));
        } else {
            helpAmount = RandomHelper.randomBetween(10, 1000);
        }
        return helpAmount;
    }

    public int calculateEventResources(BigDecimal randomResources) {
        int helpAmount;

        // Example: -3.9 truncates to -3, giving a range of 1 to 3; 0.8 truncates to 0, giving 1.
        if (Math.abs(randomResources.intValue()) >= 1) {
            helpAmount = RandomHelper.randomBetween(1, Math.abs(randomResources.intValue()));
        } else {
            helpAmount = 1;
        }

        return helpAmount;
    }
}
