/*
 * Tracks how many buildings of one FossilBuildingType a country owns, along with each building's
 * cost and daily output, and saves only the count. addBuildings raises the count and reports the
 * addition to MissionsController. getUpdateString then writes AMOUNT to the COUNTRY_BUILDING row
 * keyed by country id and type.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.math.BigInteger;
import java.util.Locale;

public class FossilBuilding implements Savable {
    private int countryId;
    private FossilBuildingType type;
    private long amount;
    /**
     * The three cost fields stay null until their setters run, since neither constructor sets
     * them, and getUpdateString never writes them.
     */
    private BigInteger stoneNeededAmount;
    private BigInteger woodNeededAmount;
    private BigInteger goldNeededAmount;
    /**
     * productionPerDay defaults to 0.0 and is not saved either.
     */
    private double productionPerDay;

    /**
     * The id argument is stored as countryId.
     */
    public FossilBuilding(int id, FossilBuildingType type, long amount) {
        this.countryId = id;
        this.type = type;
        this.amount = amount;
    }

    /**
     * This constructor leaves type null. In that state getUpdateString writes TYPE = 'null'
     * through String.valueOf, and addBuildings throws NullPointerException.
     */
    public FossilBuilding() {
    }

    public int getCountryId() {
        return countryId;
    }

    public FossilBuildingType getType() {
        return type;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setType(FossilBuildingType type) {
        this.type = type;
    }

    /**
     * Stone, wood and gold one building costs (FossilBuildingFactory sets them).
     */
    public BigInteger getStoneNeededAmount() {
        return stoneNeededAmount;
    }

    public void setStoneNeededAmount(BigInteger stoneNeededAmount) {
        this.stoneNeededAmount = stoneNeededAmount;
    }

    public BigInteger getWoodNeededAmount() {
        return woodNeededAmount;
    }

    public void setWoodNeededAmount(BigInteger woodNeededAmount) {
        this.woodNeededAmount = woodNeededAmount;
    }

    public BigInteger getGoldNeededAmount() {
        return goldNeededAmount;
    }

    public void setGoldNeededAmount(BigInteger goldNeededAmount) {
        this.goldNeededAmount = goldNeededAmount;
    }

    /**
     * What one building produces per day.
     */
    public double getProductionPerDay() {
        return productionPerDay;
    }

    public void setProductionPerDay(double productionPerDay) {
        this.productionPerDay = productionPerDay;
    }

    /**
     * Adds to amount first and then reports newBuildings to updateMission under BUILD with the
     * type's text. A negative argument lowers amount by that much.
     */
    public void addBuildings(long newBuildings) {
        this.amount += newBuildings;
        MissionsController.getInstance().updateMission(MissionType.BUILD, this.type.toString(), newBuildings);
        // Only POWER_PLANT additions also trigger the PRODUCE completion check, and it always
        // passes 1 rather than newBuildings.
        if (type.equals(FossilBuildingType.POWER_PLANT)) {
            MissionsController.getInstance().checkMissionForCompletion(MissionType.PRODUCE, this.type.toString(), 1);
        }
    }

    @Override
    public String getUpdateString() {
        // amount and countryId are written as bare numbers, and type is written as its quoted
        // toString text.
        return String.format(Locale.US, "UPDATE COUNTRY_BUILDING SET " +
                " AMOUNT = %d WHERE COUNTRY_ID = %d AND TYPE = '%s'", amount,
                countryId, String.valueOf(type));
    }
}
