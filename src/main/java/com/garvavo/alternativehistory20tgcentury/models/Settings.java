/*
 * Holds the rate-prompt values, a show flag and the last prompt time kept as text, and writes them
 * back to the single SETTINGS row.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.Locale;

public class Settings implements Savable {
    private int showRate;
    private String lastRateTime;

    public Settings() {
    }

    public Settings(int showRate, String lastRateTime) {
        this.showRate = showRate;
        this.lastRateTime = lastRateTime;
    }

    public int getShowRate() {
        return showRate;
    }

    public String getLastRateTime() {
        return lastRateTime;
    }

    @Override
    public String getUpdateString() {
        // The key is always ID 1, so every Settings instance updates that same row.
        return String.format(Locale.US,
                "UPDATE SETTINGS SET  " +
                        "SHOW_RATE = %d, " +
                        "LAST_RATE_TIME = '%s' " +
                        "WHERE ID = %d",
                getShowRate(), getLastRateTime(), 1);
    }
}
