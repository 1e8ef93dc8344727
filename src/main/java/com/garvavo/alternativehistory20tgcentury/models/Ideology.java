/*
 * Holds one IDEOLOGY row: a country id, the ideology now in force, the one before it and a day
 * counter, and turns them back into an UPDATE statement through Savable.getUpdateString.
 * setCurrentIdeology is the only method that moves a value into prevIdeology, so code loading a
 * row should set the current ideology first and then call setPrevIdeology, or the loaded previous
 * value is overwritten.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.Locale;

/**
 * Ideology of a country (the player's own entry) or a running ideology campaign against a
 * country. While daysToIdeologyChange is above zero the previous ideology still applies.
 */
public class Ideology implements Savable {
    private int countryId;
    private IdeologyType currentIdeology;
    private IdeologyType prevIdeology;
    private int daysToIdeologyChange;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public IdeologyType getCurrentIdeology() {
        return currentIdeology;
    }

    /**
     * The ideology replaced becomes the previous one.
     */
    public void setCurrentIdeology(IdeologyType currentIdeology) {
        // Order matters: the old value must be copied before it is replaced, and setting the same
        // ideology twice leaves both fields equal.
        this.prevIdeology = this.currentIdeology;
        this.currentIdeology = currentIdeology;
    }

    public IdeologyType getPrevIdeology() {
        return prevIdeology;
    }

    public void setPrevIdeology(IdeologyType prevIdeology) {
        this.prevIdeology = prevIdeology;
    }

    public int getDaysToIdeologyChange() {
        return daysToIdeologyChange;
    }

    public void setDaysToIdeologyChange(int daysToIdeologyChange) {
        this.daysToIdeologyChange = daysToIdeologyChange;
    }

    @Override
    public String getUpdateString() {
        return String.format(Locale.US, "UPDATE IDEOLOGY SET CURRENT_IDEOLOGY = '%s', PREV_IDEOLOGY = '%s', " +
                "DAYS_TO_CHANGE = %d WHERE COUNTRY_ID = %d", currentIdeology, prevIdeology, daysToIdeologyChange, countryId);
    }
}
