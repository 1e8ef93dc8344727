/*
 * Holds one country's current religion and the days left until it may change, and turns them into
 * an SQL UPDATE on the RELIGION table through the Savable interface. A colony is written under a
 * shifted country id, so a country and its colony with the same id update different rows.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.ReligionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.Locale;

public class Religion implements Savable {
    private ReligionType currentReligion;
    private int daysToReligionChange;
    private int countryId;
    private boolean isColony;

    public ReligionType getCurrentReligion() {
        return currentReligion;
    }

    public void setCurrentReligion(ReligionType currentReligion) {
        this.currentReligion = currentReligion;
    }

    public int getDaysToReligionChange() {
        return daysToReligionChange;
    }

    public void setDaysToReligionChange(int daysToReligionChange) {
        this.daysToReligionChange = daysToReligionChange;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public boolean isColony() {
        return isColony;
    }

    public void setColony(boolean colony) {
        isColony = colony;
    }

    @Override
    public String getUpdateString() {
        // The WHERE key adds 300 for colonies, so country 5 updates row 5 while colony 5 updates
        // row 305. The enum is written by its toString inside quotes, and the days value is
        // written as a plain number.
        return String.format(Locale.US,
                "UPDATE RELIGION SET " +
                        "CURRENT_RELIGION = '%s', " +
                        "CHANGE_DAYS_LEFT = %d " +
                        "WHERE COUNTRY_ID = %d",
                currentReligion, daysToReligionChange, countryId + (isColony ? 300 : 0));
    }
}
