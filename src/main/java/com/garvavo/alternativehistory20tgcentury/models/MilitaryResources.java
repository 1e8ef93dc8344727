/*
 * Extends the six military stock amounts with a production status for each type, and changes both.
 * startProduction and stopProduce switch a status, and isProduce and isNotEnoughResourceToProduce
 * read it. Stock grows through addAmountByType, which also reports each nonzero gain to the
 * PRODUCE mission tracker. addResources feeds every amount of another instance through that same
 * path, and dropResources clears the stock. getUpdateString writes all amounts and statuses back
 * to the country's row in one UPDATE.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.math.BigDecimal;
import java.util.Locale;

public class MilitaryResources extends MilitaryResourcesDecoder implements Savable {
    /**
     * Status codes per type, as the checks below read them: 1 means producing and 2 means blocked
     * by lack of resources. 0, the default, and any other value count as neither.
     */
    private int produceStatusShields;
    private int produceStatusHelmets;
    private int produceStatusShips;
    private int produceStatusBows;
    private int produceStatusSpears;
    private int produceStatusSwords;

    public int getProduceStatusShields() {
        return produceStatusShields;
    }

    public void setProduceStatusShields(int produceStatusShields) {
        this.produceStatusShields = produceStatusShields;
    }

    public int getProduceStatusHelmets() {
        return produceStatusHelmets;
    }

    public void setProduceStatusHelmets(int produceStatusHelmets) {
        this.produceStatusHelmets = produceStatusHelmets;
    }

    public int getProduceStatusShips() {
        return produceStatusShips;
    }

    public void setProduceStatusShips(int produceStatusShips) {
        this.produceStatusShips = produceStatusShips;
    }

    public int getProduceStatusBows() {
        return produceStatusBows;
    }

    public void setProduceStatusBows(int produceStatusBows) {
        this.produceStatusBows = produceStatusBows;
    }

    public int getProduceStatusSpears() {
        return produceStatusSpears;
    }

    public void setProduceStatusSpears(int produceStatusSpears) {
        this.produceStatusSpears = produceStatusSpears;
    }

    public int getProduceStatusSwords() {
        return produceStatusSwords;
    }

    public void setProduceStatusSwords(int produceStatusSwords) {
        this.produceStatusSwords = produceStatusSwords;
    }

    public MilitaryResources() {}

    /**
     * Copies the amounts and country id from a decoded record. Every production status keeps its
     * default 0, so a fresh copy reports nothing as producing.
     */
    public MilitaryResources(MilitaryResourcesDecoder militaryResourcesDecoder) {
        this.countryId = militaryResourcesDecoder.getCountryId();
        this.shields = militaryResourcesDecoder.getShields();
        this.helmets = militaryResourcesDecoder.getHelmets();
        this.ships = militaryResourcesDecoder.getShips();
        this.bows = militaryResourcesDecoder.getBows();
        this.spears = militaryResourcesDecoder.getSpears();
        this.swords = militaryResourcesDecoder.getSwords();
    }

    /**
     * A null type throws NullPointerException from the switch, and a type with no case returns
     * false.
     */
    public boolean isProduce(MilitaryBuildingType type) {
        switch (type) {
            case SHIELD:
                return produceStatusShields == 1;
            case HELMET:
                return produceStatusHelmets == 1;
            case SHIP:
                return produceStatusShips == 1;
            case BOW:
                return produceStatusBows == 1;
            case SPEAR:
                return produceStatusSpears == 1;
            case SWORD:
                return produceStatusSwords == 1;
            default:
                return false;
        }
    }

    /**
     * Uses the same lookup as isProduce but tests for status 2, so a producing type (status 1)
     * returns false here.
     */
    public boolean isNotEnoughResourceToProduce(MilitaryBuildingType type) {
        switch (type) {
            case SHIELD:
                return produceStatusShields == 2;
            case HELMET:
                return produceStatusHelmets == 2;
            case SHIP:
                return produceStatusShips == 2;
            case BOW:
                return produceStatusBows == 2;
            case SPEAR:
                return produceStatusSpears == 2;
            case SWORD:
                return produceStatusSwords == 2;
            default:
                return false;
        }
    }

    /**
     * Sets status 1 for this type only and leaves the other types untouched; a type with no case
     * changes nothing.
     */
    public void startProduction(MilitaryBuildingType type) {
        switch (type) {
            case SHIELD:
                produceStatusShields = 1;
                break;
            case HELMET:
                produceStatusHelmets = 1;
                break;
            case SHIP:
                produceStatusShips = 1;
                break;
            case BOW:
                produceStatusBows = 1;
                break;
            case SPEAR:
                produceStatusSpears = 1;
                break;
            case SWORD:
                produceStatusSwords = 1;
                break;
        }
    }

    /**
     * Writes the caller's status as given, with no range check, so passing 2 marks the type short
     * of resources and passing 1 would mark it producing again.
     */
    public void stopProduce(MilitaryBuildingType type, int status) {
        switch (type) {
            case SHIELD:
                produceStatusShields = status;
                break;
            case HELMET:
                produceStatusHelmets = status;
                break;
            case SHIP:
                produceStatusShips = status;
                break;
            case BOW:
                produceStatusBows = status;
                break;
            case SPEAR:
                produceStatusSpears = status;
                break;
            case SWORD:
                produceStatusSwords = status;
                break;
        }
    }

    /**
     * A null amount throws at compareTo, and zero is skipped so neither the stock nor the mission
     * is touched. Otherwise the sum is stored and the mission gets amount.longValue(), which drops
     * any fraction: adding 2.7 swords raises the stock by 2.7 but counts 2 toward PRODUCE.
     */
    public void addAmountByType(MilitaryBuildingType type, BigDecimal amount) {
        if (amount.compareTo(BigDecimal.ZERO) == 0) return;

        setAmountByType(type, getAmountByType(type).add(amount));
        MissionsController.getInstance().updateMission(MissionType.PRODUCE, type.toString(), amount.longValue());
    }

    /**
     * Adds each of the six amounts in turn through addAmountByType, so every nonzero one also
     * updates the mission once. The other instance's statuses are ignored.
     */
    public void addResources(MilitaryResources militaryResources) {
        addAmountByType(MilitaryBuildingType.SHIELD, militaryResources.getShields());
        addAmountByType(MilitaryBuildingType.HELMET, militaryResources.getHelmets());
        addAmountByType(MilitaryBuildingType.SHIP, militaryResources.getShips());
        addAmountByType(MilitaryBuildingType.BOW, militaryResources.getBows());
        addAmountByType(MilitaryBuildingType.SPEAR, militaryResources.getSpears());
        addAmountByType(MilitaryBuildingType.SWORD, militaryResources.getSwords());
    }

    /**
     * Zeroes the stock only; production statuses and country id stay as they were, so isProduce
     * answers as before.
     */
    public void dropResources() {
        shields = BigDecimal.ZERO;
        helmets = BigDecimal.ZERO;
        ships = BigDecimal.ZERO;
        bows = BigDecimal.ZERO;
        spears = BigDecimal.ZERO;
        swords = BigDecimal.ZERO;
    }

    /**
     * Amounts go in quoted as BigDecimal text and statuses as integers, with Locale.US keeping the
     * digits ASCII. The row is selected by country id alone.
     */
    @Override
    public String getUpdateString() {
        return String.format(Locale.US, "UPDATE MILITARY_RESOURCES SET " +
                        " SHIELDS = '%s', " +
                        "IS_PRODUCE_SHIELDS = %d, " +
                        "HELMETS = '%s', " +
                        "IS_PRODUCE_HELMETS = %d, " +
                        "SHIPS = '%s', " +
                        " IS_PRODUCE_SHIPS = %d, " +
                        " BOWS = '%s', " +
                        "IS_PRODUCE_BOWS = %d, " +
                        " SPEARS = '%s', " +
                        " IS_PRODUCE_SPEARS = %d, " +
                        " SWORDS = '%s', " +
                        " IS_PRODUCE_SWORDS = %d " +
                        " WHERE COUNTRY_ID = %d",

                shields, produceStatusShields, helmets, produceStatusHelmets, ships,
                produceStatusShips, bows, produceStatusBows, spears, produceStatusSpears,
                swords, produceStatusSwords, countryId);
    }
}
