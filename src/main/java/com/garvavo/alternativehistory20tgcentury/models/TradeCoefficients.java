/*
 * Holds one record of per-good buy and sell coefficients as BigDecimal values plus an integer id,
 * and renders them as a single SQL UPDATE statement for the Savable contract. Callers fill the
 * fields through the setters, then call getUpdateString, which reads all 52 coefficients back
 * through their getters, substitutes them into a fixed column list, logs the result and returns
 * it. The fields are the only state, and nothing here checks them for null, sign or range before
 * they reach the statement text.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Plain mutable holder with no constructor of its own, so an instance starts with id 0 and every
 * coefficient null until a setter runs; callers that skip a setter get the text null for that
 * column in getUpdateString.
 */
public class TradeCoefficients implements Savable {
    /**
     * Kept and exposed through getId and setId only; getUpdateString never reads it, so changing
     * it has no effect on the generated statement.
     */
    private int id;
    /**
     * Buy coefficients, one per good, 26 in all; each maps to the column named by the good in
     * upper case followed by _BUY_COEFF, for example ironBuyCoeff to IRON_BUY_COEFF, and the
     * mapping lives only in the format string of getUpdateString.
     */
    private BigDecimal ironBuyCoeff;
    private BigDecimal copperBuyCoeff;
    private BigDecimal plumbumBuyCoeff;
    private BigDecimal woodBuyCoeff;
    private BigDecimal stoneBuyCoeff;
    private BigDecimal oilBuyCoeff;
    private BigDecimal aluminumBuyCoeff;
    private BigDecimal rubberBuyCoeff;
    private BigDecimal shieldsBuyCoeff;
    private BigDecimal helmetsBuyCoeff;
    private BigDecimal shipsBuyCoeff;
    private BigDecimal bowsBuyCoeff;
    private BigDecimal spearsBuyCoeff;
    private BigDecimal swordsBuyCoeff;
    private BigDecimal saltBuyCoeff;
    private BigDecimal clothesBuyCoeff;
    private BigDecimal hatsBuyCoeff;
    private BigDecimal furBuyCoeff;
    private BigDecimal breadBuyCoeff;
    private BigDecimal meatBuyCoeff;
    private BigDecimal wheatBuyCoeff;
    private BigDecimal horsesBuyCoeff;
    private BigDecimal cowsBuyCoeff;
    private BigDecimal incenseBuyCoeff;
    private BigDecimal sheepsBuyCoeff;
    private BigDecimal flourBuyCoeff;

    /**
     * Sell coefficients, mirroring the 26 buy fields good for good; each maps to the matching
     * _SELL_COEFF column, for example flourSellCoeff to FLOUR_SELL_COEFF, again only through
     * getUpdateString.
     */
    private BigDecimal ironSellCoeff;
    private BigDecimal copperSellCoeff;
    private BigDecimal plumbumSellCoeff;
    private BigDecimal woodSellCoeff;
    private BigDecimal stoneSellCoeff;
    private BigDecimal oilSellCoeff;
    private BigDecimal aluminumSellCoeff;
    private BigDecimal rubberSellCoeff;
    private BigDecimal shieldsSellCoeff;
    private BigDecimal helmetsSellCoeff;
    private BigDecimal shipsSellCoeff;
    private BigDecimal bowsSellCoeff;
    private BigDecimal spearsSellCoeff;
    private BigDecimal swordsSellCoeff;
    private BigDecimal saltSellCoeff;
    private BigDecimal clothesSellCoeff;
    private BigDecimal hatsSellCoeff;
    private BigDecimal furSellCoeff;
    private BigDecimal breadSellCoeff;
    private BigDecimal meatSellCoeff;
    private BigDecimal wheatSellCoeff;
    private BigDecimal horsesSellCoeff;
    private BigDecimal cowsSellCoeff;
    private BigDecimal incenseSellCoeff;
    private BigDecimal sheepsSellCoeff;
    private BigDecimal flourSellCoeff;

    public int getId() {
        return id;
    }

    /**
     * Stores the id as given; zero and negative values are accepted unchanged.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Buy accessors from here on return and store the exact reference passed in, with no copy,
     * null check or range check; since BigDecimal is immutable, sharing the reference cannot
     * change the stored value behind this object's back.
     */
    public BigDecimal getIronBuyCoeff() {
        return ironBuyCoeff;
    }

    /**
     * Accepts null, which getUpdateString later writes as the text null inside quotes rather than
     * failing.
     */
    public void setIronBuyCoeff(BigDecimal ironBuyCoeff) {
        this.ironBuyCoeff = ironBuyCoeff;
    }

    public BigDecimal getCopperBuyCoeff() {
        return copperBuyCoeff;
    }

    public void setCopperBuyCoeff(BigDecimal copperBuyCoeff) {
        this.copperBuyCoeff = copperBuyCoeff;
    }

    public BigDecimal getPlumbumBuyCoeff() {
        return plumbumBuyCoeff;
    }

    public void setPlumbumBuyCoeff(BigDecimal plumbumBuyCoeff) {
        this.plumbumBuyCoeff = plumbumBuyCoeff;
    }

    public BigDecimal getWoodBuyCoeff() {
        return woodBuyCoeff;
    }

    public void setWoodBuyCoeff(BigDecimal woodBuyCoeff) {
        this.woodBuyCoeff = woodBuyCoeff;
    }

    public BigDecimal getStoneBuyCoeff() {
        return stoneBuyCoeff;
    }

    public void setStoneBuyCoeff(BigDecimal stoneBuyCoeff) {
        this.stoneBuyCoeff = stoneBuyCoeff;
    }

    public BigDecimal getOilBuyCoeff() {
        return oilBuyCoeff;
    }

    public void setOilBuyCoeff(BigDecimal oilBuyCoeff) {
        this.oilBuyCoeff = oilBuyCoeff;
    }

    public BigDecimal getAluminumBuyCoeff() {
        return aluminumBuyCoeff;
    }

    public void setAluminumBuyCoeff(BigDecimal aluminumBuyCoeff) {
        this.aluminumBuyCoeff = aluminumBuyCoeff;
    }

    public BigDecimal getRubberBuyCoeff() {
        return rubberBuyCoeff;
    }

    public void setRubberBuyCoeff(BigDecimal rubberBuyCoeff) {
        this.rubberBuyCoeff = rubberBuyCoeff;
    }

    public BigDecimal getShieldsBuyCoeff() {
        return shieldsBuyCoeff;
    }

    public void setShieldsBuyCoeff(BigDecimal shieldsBuyCoeff) {
        this.shieldsBuyCoeff = shieldsBuyCoeff;
    }

    public BigDecimal getHelmetsBuyCoeff() {
        return helmetsBuyCoeff;
    }

    public void setHelmetsBuyCoeff(BigDecimal helmetsBuyCoeff) {
        this.helmetsBuyCoeff = helmetsBuyCoeff;
    }

    public BigDecimal getShipsBuyCoeff() {
        return shipsBuyCoeff;
    }

    public void setShipsBuyCoeff(BigDecimal shipsBuyCoeff) {
        this.shipsBuyCoeff = shipsBuyCoeff;
    }

    public BigDecimal getBowsBuyCoeff() {
        return bowsBuyCoeff;
    }

    public void setBowsBuyCoeff(BigDecimal bowsBuyCoeff) {
        this.bowsBuyCoeff = bowsBuyCoeff;
    }

    public BigDecimal getSpearsBuyCoeff() {
        return spearsBuyCoeff;
    }

    public void setSpearsBuyCoeff(BigDecimal spearsBuyCoeff) {
        this.spearsBuyCoeff = spearsBuyCoeff;
    }

    public BigDecimal getSwordsBuyCoeff() {
        return swordsBuyCoeff;
    }

    public void setSwordsBuyCoeff(BigDecimal swordsBuyCoeff) {
        this.swordsBuyCoeff = swordsBuyCoeff;
    }

    public BigDecimal getSaltBuyCoeff() {
        return saltBuyCoeff;
    }

    public void setSaltBuyCoeff(BigDecimal saltBuyCoeff) {
        this.saltBuyCoeff = saltBuyCoeff;
    }

    public BigDecimal getClothesBuyCoeff() {
        return clothesBuyCoeff;
    }

    public void setClothesBuyCoeff(BigDecimal clothesBuyCoeff) {
        this.clothesBuyCoeff = clothesBuyCoeff;
    }

    public BigDecimal getHatsBuyCoeff() {
        return hatsBuyCoeff;
    }

    public void setHatsBuyCoeff(BigDecimal hatsBuyCoeff) {
        this.hatsBuyCoeff = hatsBuyCoeff;
    }

    public BigDecimal getFurBuyCoeff() {
        return furBuyCoeff;
    }

    public void setFurBuyCoeff(BigDecimal furBuyCoeff) {
        this.furBuyCoeff = furBuyCoeff;
    }

    public BigDecimal getBreadBuyCoeff() {
        return breadBuyCoeff;
    }

    public void setBreadBuyCoeff(BigDecimal breadBuyCoeff) {
        this.breadBuyCoeff = breadBuyCoeff;
    }

    public BigDecimal getMeatBuyCoeff() {
        return meatBuyCoeff;
    }

    public void setMeatBuyCoeff(BigDecimal meatBuyCoeff) {
        this.meatBuyCoeff = meatBuyCoeff;
    }

    public BigDecimal getWheatBuyCoeff() {
        return wheatBuyCoeff;
    }

    public void setWheatBuyCoeff(BigDecimal wheatBuyCoeff) {
        this.wheatBuyCoeff = wheatBuyCoeff;
    }

    public BigDecimal getHorsesBuyCoeff() {
        return horsesBuyCoeff;
    }

    public void setHorsesBuyCoeff(BigDecimal horsesBuyCoeff) {
        this.horsesBuyCoeff = horsesBuyCoeff;
    }

    public BigDecimal getCowsBuyCoeff() {
        return cowsBuyCoeff;
    }

    public void setCowsBuyCoeff(BigDecimal cowsBuyCoeff) {
        this.cowsBuyCoeff = cowsBuyCoeff;
    }

    public BigDecimal getIncenseBuyCoeff() {
        return incenseBuyCoeff;
    }

    public void setIncenseBuyCoeff(BigDecimal incenseBuyCoeff) {
        this.incenseBuyCoeff = incenseBuyCoeff;
    }

    public BigDecimal getSheepsBuyCoeff() {
        return sheepsBuyCoeff;
    }

    public void setSheepsBuyCoeff(BigDecimal sheepsBuyCoeff) {
        this.sheepsBuyCoeff = sheepsBuyCoeff;
    }

    public BigDecimal getFlourBuyCoeff() {
        return flourBuyCoeff;
    }

    public void setFlourBuyCoeff(BigDecimal flourBuyCoeff) {
        this.flourBuyCoeff = flourBuyCoeff;
    }

    /**
     * Sell accessors from here on follow the same pattern as the buy ones: direct reference
     * storage, no validation, null allowed.
     */
    public BigDecimal getIronSellCoeff() {
        return ironSellCoeff;
    }

    /**
     * Any BigDecimal is accepted, including zero, negative values and values of any scale, and
     * each is written to the statement exactly as its toString renders it.
     */
    public void setIronSellCoeff(BigDecimal ironSellCoeff) {
        this.ironSellCoeff = ironSellCoeff;
    }

    public BigDecimal getCopperSellCoeff() {
        return copperSellCoeff;
    }

    public void setCopperSellCoeff(BigDecimal copperSellCoeff) {
        this.copperSellCoeff = copperSellCoeff;
    }

    public BigDecimal getPlumbumSellCoeff() {
        return plumbumSellCoeff;
    }

    public void setPlumbumSellCoeff(BigDecimal plumbumSellCoeff) {
        this.plumbumSellCoeff = plumbumSellCoeff;
    }

    public BigDecimal getWoodSellCoeff() {
        return woodSellCoeff;
    }

    public void setWoodSellCoeff(BigDecimal woodSellCoeff) {
        this.woodSellCoeff = woodSellCoeff;
    }

    public BigDecimal getStoneSellCoeff() {
        return stoneSellCoeff;
    }

    public void setStoneSellCoeff(BigDecimal stoneSellCoeff) {
        this.stoneSellCoeff = stoneSellCoeff;
    }

    public BigDecimal getOilSellCoeff() {
        return oilSellCoeff;
    }

    public void setOilSellCoeff(BigDecimal oilSellCoeff) {
        this.oilSellCoeff = oilSellCoeff;
    }

    public BigDecimal getAluminumSellCoeff() {
        return aluminumSellCoeff;
    }

    public void setAluminumSellCoeff(BigDecimal aluminumSellCoeff) {
        this.aluminumSellCoeff = aluminumSellCoeff;
    }

    public BigDecimal getRubberSellCoeff() {
        return rubberSellCoeff;
    }

    public void setRubberSellCoeff(BigDecimal rubberSellCoeff) {
        this.rubberSellCoeff = rubberSellCoeff;
    }

    public BigDecimal getShieldsSellCoeff() {
        return shieldsSellCoeff;
    }

    public void setShieldsSellCoeff(BigDecimal shieldsSellCoeff) {
        this.shieldsSellCoeff = shieldsSellCoeff;
    }

    public BigDecimal getHelmetsSellCoeff() {
        return helmetsSellCoeff;
    }

    public void setHelmetsSellCoeff(BigDecimal helmetsSellCoeff) {
        this.helmetsSellCoeff = helmetsSellCoeff;
    }

    public BigDecimal getShipsSellCoeff() {
        return shipsSellCoeff;
    }

    public void setShipsSellCoeff(BigDecimal shipsSellCoeff) {
        this.shipsSellCoeff = shipsSellCoeff;
    }

    public BigDecimal getBowsSellCoeff() {
        return bowsSellCoeff;
    }

    public void setBowsSellCoeff(BigDecimal bowsSellCoeff) {
        this.bowsSellCoeff = bowsSellCoeff;
    }

    public BigDecimal getSpearsSellCoeff() {
        return spearsSellCoeff;
    }

    public void setSpearsSellCoeff(BigDecimal spearsSellCoeff) {
        this.spearsSellCoeff = spearsSellCoeff;
    }

    public BigDecimal getSwordsSellCoeff() {
        return swordsSellCoeff;
    }

    public void setSwordsSellCoeff(BigDecimal swordsSellCoeff) {
        this.swordsSellCoeff = swordsSellCoeff;
    }

    public BigDecimal getSaltSellCoeff() {
        return saltSellCoeff;
    }

    public void setSaltSellCoeff(BigDecimal saltSellCoeff) {
        this.saltSellCoeff = saltSellCoeff;
    }

    public BigDecimal getClothesSellCoeff() {
        return clothesSellCoeff;
    }

    public void setClothesSellCoeff(BigDecimal clothesSellCoeff) {
        this.clothesSellCoeff = clothesSellCoeff;
    }

    public BigDecimal getHatsSellCoeff() {
        return hatsSellCoeff;
    }

    public void setHatsSellCoeff(BigDecimal hatsSellCoeff) {
        this.hatsSellCoeff = hatsSellCoeff;
    }

    public BigDecimal getFurSellCoeff() {
        return furSellCoeff;
    }

    public void setFurSellCoeff(BigDecimal furSellCoeff) {
        this.furSellCoeff = furSellCoeff;
    }

    public BigDecimal getBreadSellCoeff() {
        return breadSellCoeff;
    }

    public void setBreadSellCoeff(BigDecimal breadSellCoeff) {
        this.breadSellCoeff = breadSellCoeff;
    }

    public BigDecimal getMeatSellCoeff() {
        return meatSellCoeff;
    }

    public void setMeatSellCoeff(BigDecimal meatSellCoeff) {
        this.meatSellCoeff = meatSellCoeff;
    }

    public BigDecimal getWheatSellCoeff() {
        return wheatSellCoeff;
    }

    public void setWheatSellCoeff(BigDecimal wheatSellCoeff) {
        this.wheatSellCoeff = wheatSellCoeff;
    }

    public BigDecimal getHorsesSellCoeff() {
        return horsesSellCoeff;
    }

    public void setHorsesSellCoeff(BigDecimal horsesSellCoeff) {
        this.horsesSellCoeff = horsesSellCoeff;
    }

    public BigDecimal getCowsSellCoeff() {
        return cowsSellCoeff;
    }

    public void setCowsSellCoeff(BigDecimal cowsSellCoeff) {
        this.cowsSellCoeff = cowsSellCoeff;
    }

    public BigDecimal getIncenseSellCoeff() {
        return incenseSellCoeff;
    }

    public void setIncenseSellCoeff(BigDecimal incenseSellCoeff) {
        this.incenseSellCoeff = incenseSellCoeff;
    }

    public BigDecimal getSheepsSellCoeff() {
        return sheepsSellCoeff;
    }

    public void setSheepsSellCoeff(BigDecimal sheepsSellCoeff) {
        this.sheepsSellCoeff = sheepsSellCoeff;
    }

    public BigDecimal getFlourSellCoeff() {
        return flourSellCoeff;
    }

    public void setFlourSellCoeff(BigDecimal flourSellCoeff) {
        this.flourSellCoeff = flourSellCoeff;
    }



    /**
     * Part of the Savable contract; the getters used below are not final, so a subclass overriding
     * one of them would change the value written for that column.
     */
    @Override
    public String getUpdateString() {
        String query = String.format(Locale.US,"UPDATE TRADE_COEFFICIENTS SET " +
                        " BOWS_BUY_COEFF = '%s', " +
                        "HELMETS_BUY_COEFF = '%s', " +
                        "SHIELDS_BUY_COEFF = '%s', " +
                        "SHIPS_BUY_COEFF = '%s', " +
                        "SPEARS_BUY_COEFF = '%s', " +
                        "SWORDS_BUY_COEFF = '%s', " +

                        "COPPER_BUY_COEFF = '%s', " +
                        "IRON_BUY_COEFF = '%s', " +
                        "PLUMBUM_BUY_COEFF = '%s', " +
                        "STONE_BUY_COEFF = '%s', " +
                        "WOOD_BUY_COEFF = '%s', " +
                        "OIL_BUY_COEFF = '%s', " +
                        "ALUMINUM_BUY_COEFF = '%s', " +
                        "RUBBER_BUY_COEFF = '%s', " +

                        "BREAD_BUY_COEFF = '%s', " +
                        "CLOTHES_BUY_COEFF = '%s', " +
                        "COWS_BUY_COEFF = '%s', " +
                        "FLOUR_BUY_COEFF = '%s', " +
                        "FUR_BUY_COEFF = '%s', " +
                        "HATS_BUY_COEFF = '%s', " +
                        "HORSES_BUY_COEFF = '%s', " +
                        "INCENSE_BUY_COEFF = '%s', " +
                        "MEAT_BUY_COEFF = '%s', " +
                        "SALT_BUY_COEFF = '%s', " +
                        "SHEEPS_BUY_COEFF = '%s', " +
                        "WHEAT_BUY_COEFF = '%s', " +

                        "BOWS_SELL_COEFF = '%s', " +
                        "HELMETS_SELL_COEFF = '%s', " +
                        "SHIELDS_SELL_COEFF = '%s', " +
                        "SHIPS_SELL_COEFF = '%s', " +
                        "SPEARS_SELL_COEFF = '%s', " +
                        "SWORDS_SELL_COEFF = '%s', " +

                        "COPPER_SELL_COEFF = '%s', " +
                        "IRON_SELL_COEFF = '%s', " +
                        "PLUMBUM_SELL_COEFF = '%s', " +
                        "STONE_SELL_COEFF = '%s', " +
                        "WOOD_SELL_COEFF = '%s', " +
                        "OIL_SELL_COEFF = '%s', " +
                        "ALUMINUM_SELL_COEFF = '%s', " +
                        "RUBBER_SELL_COEFF = '%s', " +

                        "BREAD_SELL_COEFF = '%s', " +
                        "CLOTHES_SELL_COEFF = '%s', " +
                        "COWS_SELL_COEFF = '%s', " +
                        "FLOUR_SELL_COEFF = '%s', " +
                        "FUR_SELL_COEFF = '%s', " +
                        "HATS_SELL_COEFF = '%s', " +
                        "HORSES_SELL_COEFF = '%s', " +
                        "INCENSE_SELL_COEFF = '%s', " +
                        "MEAT_SELL_COEFF = '%s', " +
                        "SALT_SELL_COEFF = '%s', " +
                        "SHEEPS_SELL_COEFF = '%s', " +
                        "WHEAT_SELL_COEFF = '%s'",
                String.valueOf(getBowsBuyCoeff()), String.valueOf(getHelmetsBuyCoeff()), String.valueOf(getShieldsBuyCoeff()), String.valueOf(getShipsBuyCoeff()), String.valueOf(getSpearsBuyCoeff()), String.valueOf(getSwordsBuyCoeff()),
                String.valueOf(getCopperBuyCoeff()), String.valueOf(getIronBuyCoeff()), String.valueOf(getPlumbumBuyCoeff()), String.valueOf(getStoneBuyCoeff()), String.valueOf(getWoodBuyCoeff()), String.valueOf(getOilBuyCoeff()), String.valueOf(getAluminumBuyCoeff()), String.valueOf(getRubberBuyCoeff()),
                String.valueOf(getBreadBuyCoeff()), String.valueOf(getClothesBuyCoeff()), String.valueOf(getCowsBuyCoeff()), String.valueOf(getFlourBuyCoeff()), String.valueOf(getFurBuyCoeff()), String.valueOf(getHatsBuyCoeff()), String.valueOf(getHorsesBuyCoeff()), String.valueOf(getIncenseBuyCoeff()), String.valueOf(getMeatBuyCoeff()), String.valueOf(getSaltBuyCoeff()), String.valueOf(getSheepsBuyCoeff()),String.valueOf(getWheatBuyCoeff()),
                String.valueOf(getBowsSellCoeff()), String.valueOf(getHelmetsSellCoeff()), String.valueOf(getShieldsSellCoeff()), String.valueOf(getShipsSellCoeff()), String.valueOf(getSpearsSellCoeff()), String.valueOf(getSwordsSellCoeff()),
                String.valueOf(getCopperSellCoeff()), String.valueOf(getIronSellCoeff()), String.valueOf(getPlumbumSellCoeff()), String.valueOf(getStoneSellCoeff()), String.valueOf(getWoodSellCoeff()), String.valueOf(getOilSellCoeff()), String.valueOf(getAluminumSellCoeff()), String.valueOf(getRubberSellCoeff()),
                String.valueOf(getBreadSellCoeff()), String.valueOf(getClothesSellCoeff()), String.valueOf(getCowsSellCoeff()), String.valueOf(getFlourSellCoeff()), String.valueOf(getFurSellCoeff()), String.valueOf(getHatsSellCoeff()), String.valueOf(getHorsesSellCoeff()), String.valueOf(getIncenseSellCoeff()), String.valueOf(getMeatSellCoeff()), String.valueOf(getSaltSellCoeff()), String.valueOf(getSheepsSellCoeff()),String.valueOf(getWheatSellCoeff())
        );
        // Sends the complete statement, including every coefficient value, to KievanLog.log once
        // per call, before returning, so each call to getUpdateString produces one log entry even
        // if the caller never runs the statement.
        KievanLog.log("TradeCoefficients getUpdateString: " + query);

        // Returns exactly the string that was just logged, so the log entry can be compared
        // directly with what the caller executes.
        return query;
    }
}
