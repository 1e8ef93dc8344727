/*
 * Describes one entry of a navigation stack. It is built around a Class object, and a mix of ids,
 * flags, strings and enums can be attached, each left unset until a caller needs it. Setters and
 * getters copy values in and out and nothing is checked or derived, so the meaning of each field
 * rests with the code that pushes and pops entries.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.BigResearchGdxType;
import com.garvavo.alternativehistory20tgcentury.enums.OrderCountryType;
import com.garvavo.alternativehistory20tgcentury.enums.ParleyDialogType;

public class StackElement {

    /**
     * Every int field starts at -2 instead of 0, so an id that was never set reads back as -2.
     * Callers can then tell it apart from a real 0 or -1.
     */
    private int type = -2;
    private int tabId = -2;
    private int countryId = -2;
    private int invasionId = -2;
    private int actionId = -2;
    private int lastSpeed = -2;
    private int intentFlags = -2;
    /**
     * The boolean fields start false and the String and enum fields start null until their setters
     * run.
     */
    private boolean isBanditsInfluence;
    private boolean createCaravan;
    private String banditsType;
    private String mission;
    private String resourcesOffer;
    private String coefTrade;
    private String actionType;
    private String ministryType;
    private BigResearchGdxType bigResearchGdxType;
    private OrderCountryType countryType;
    private ParleyDialogType dialogType;
    /**
     * Raw Class reference; the constructor sets it and it is the only field given a value there.
     */
    private Class name;

    /**
     * Only the Class is needed to build an entry; every other field keeps its default until set.
     */
    public StackElement(Class name) {
        this.name = name;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getBanditsType() {
        return banditsType;
    }

    public void setBanditsType(String banditsType) {
        this.banditsType = banditsType;
    }

    public boolean isCreateCaravan() {
        return createCaravan;
    }

    public void setCreateCaravan(boolean createCaravan) {
        this.createCaravan = createCaravan;
    }

    public boolean isBanditsInfluence() {
        return isBanditsInfluence;
    }

    public void setBanditsInfluence(boolean banditsInfluence) {
        isBanditsInfluence = banditsInfluence;
    }

    /**
     * Returns -2 when no country id has been set.
     */
    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getInvasionId() {
        return invasionId;
    }

    public void setInvasionId(int invasionId) {
        this.invasionId = invasionId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getLastSpeed() {
        return lastSpeed;
    }

    public void setLastSpeed(int lastSpeed) {
        this.lastSpeed = lastSpeed;
    }

    /**
     * Returns -2 when no intent flags were set, which differs from a flag value of 0.
     */
    public int getIntentFlags() {
        return intentFlags;
    }

    public void setIntentFlags(int intentFlags) {
        this.intentFlags = intentFlags;
    }

    /**
     * This and the other enum getters return null when their setter was never called.
     */
    public ParleyDialogType getDialogType() {
        return dialogType;
    }

    public void setDialogType(ParleyDialogType dialogType) {
        this.dialogType = dialogType;
    }

    public OrderCountryType getCountryType() {
        return countryType;
    }

    public void setCountryType(OrderCountryType countryType) {
        this.countryType = countryType;
    }

    public BigResearchGdxType getBigResearchGdxType() {
        return bigResearchGdxType;
    }

    public void setBigResearchGdxType(BigResearchGdxType bigResearchGdxType) {
        this.bigResearchGdxType = bigResearchGdxType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getCoefTrade() {
        return coefTrade;
    }

    public void setCoefTrade(String coefTrade) {
        this.coefTrade = coefTrade;
    }

    public String getResourcesOffer() {
        return resourcesOffer;
    }

    public void setResourcesOffer(String resourcesOffer) {
        this.resourcesOffer = resourcesOffer;
    }

    public String getMission() {
        return mission;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public Class getName() {
        return name;
    }

    /**
     * The Class can be swapped after construction, so an entry can be reused for another target.
     */
    public void setName(Class name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMinistryType() {
        return ministryType;
    }

    public void setMinistryType(String ministryType) {
        this.ministryType = ministryType;
    }
}
