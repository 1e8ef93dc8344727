/*
 * Mutable entry for the campaign list: a caller fills it with setters and a view reads it back.
 * The setters accept any value, so nothing ties daysLeft to totalDays or checks that the country
 * name matches countryId.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;

/**
 * A running campaign (army, agents, ambassadors, colonizers, ideology campaign...) as shown in the
 * list of military campaigns.
 */
public class MilitaryAction {
    private MilitaryActionType type;
    private String countryName;
    private int countryId;
    /**
     * Kept as ready-made text; nothing here parses or compares it as a date.
     */
    private String finishDate;
    /**
     * Taken as given from the caller; this class does not generate or check it.
     */
    private int uniqueId;
    private int invasionId;
    /**
     * daysLeft and totalDays are separate counts, so the days already done are totalDays minus
     * daysLeft, e.g. 30 and 12 give 18.
     */
    private int daysLeft;
    private int totalDays;

    /**
     * The flag is not used; the type is returned as it was set.
     */
    public MilitaryActionType getType(boolean flag) {
        return type;
    }

    public void setType(MilitaryActionType type) {
        this.type = type;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getInvasionId() {
        return invasionId;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }
}
