/*
 * Supplies trade prices and trade coefficients for goods named by upper-case type strings such as
 * "IRON_MINE". Base prices come from the private double constants below: getField finds each one
 * by reflection under "BUY_" or "SELL_" plus the type, and the value is turned into a BigDecimal.
 * Coefficients are picked from a TradeCoefficients object by a switch over the same 26 type names.
 * createTradeCoefficients builds a TradeCoefficients with every buy and sell coefficient at ONE. A
 * non-null type that matches nothing yields BigDecimal.ZERO rather than an exception, so callers
 * cannot tell it from a zero price.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.models.TradeCoefficients;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/**
 * The price constants are static, so the reflective read in getField does not depend on which
 * instance is used.
 */
public class TradeCoefficientsFactory {

    // Base prices in gold of one unit of a good, read by name in getBuyPriceForType and
    // getSellPriceForType: one figure per family (military goods, raw materials, food and goods),
    // and every good sells below its buy price.
    private static final double BUY_HELMET = 10D, SELL_HELMET = 8D;
    /**
     * Each constant name must be exactly "BUY_" or "SELL_" followed by a type string that callers
     * pass in. The names are only referenced as strings, so renaming a constant compiles fine and
     * makes its lookup fall through to ZERO.
     */
    private static final double BUY_SHIELD = 10D, SELL_SHIELD = 8D;
    private static final double BUY_BOW = 10D, SELL_BOW = 8D;
    private static final double BUY_SPEAR = 10D, SELL_SPEAR = 8D;
    private static final double BUY_SWORD = 10D, SELL_SWORD = 8D;
    private static final double BUY_SHIP = 10D, SELL_SHIP = 8D;
    /**
     * The sell prices of 1.5 here and 0.5 for food are exact in binary floating point, so new
     * BigDecimal(double) gives exactly 1.5 and 0.5 with no long tail of digits. A value such as
     * 0.1 would not convert this cleanly.
     */
    private static final double BUY_IRON_MINE = 2D, SELL_IRON_MINE = 1.5D;
    private static final double BUY_COPPER_MINE = 2D, SELL_COPPER_MINE = 1.5D;
    private static final double BUY_PLUMBUM_MINE = 2D, SELL_PLUMBUM_MINE = 1.5D;
    private static final double BUY_ALUMINUM_MINE = 2D, SELL_ALUMINUM_MINE = 1.5D;
    private static final double BUY_QUARRY = 2D, SELL_QUARRY = 1.5D;
    private static final double BUY_SAWMILL = 2D, SELL_SAWMILL = 1.5D;
    private static final double BUY_OIL_MINE = 2D, SELL_OIL_MINE = 1.5D;
    private static final double BUY_RUBBER_MINE = 2D, SELL_RUBBER_MINE = 1.5D;
    /**
     * Food and goods cost 1 gold to buy and return 0.5 when sold, so buying one unit and selling
     * it again loses half.
     */
    private static final double BUY_WHEAT = 1D, SELL_WHEAT = 0.5D;
    private static final double BUY_FUR = 1D, SELL_FUR = 0.5D;
    private static final double BUY_COWS = 1D, SELL_COWS = 0.5D;
    private static final double BUY_SHEEP = 1D, SELL_SHEEP = 0.5D;
    private static final double BUY_FLOUR = 1D, SELL_FLOUR = 0.5D;
    private static final double BUY_BREAD = 1D, SELL_BREAD = 0.5D;
    private static final double BUY_SALT = 1D, SELL_SALT = 0.5D;
    private static final double BUY_MEAT = 1D, SELL_MEAT = 0.5D;
    private static final double BUY_HORSES = 1D, SELL_HORSES = 0.5D;
    private static final double BUY_CLOTHES = 1D, SELL_CLOTHES = 0.5D;
    private static final double BUY_HATS = 1D, SELL_HATS = 0.5D;
    private static final double BUY_INCENSE = 1D, SELL_INCENSE = 0.5D;

    // buy price for a product type, read from the matching BUY_ field
    public BigDecimal getBuyPriceForType(String productType) {
        // Starts at ZERO so that a type with no matching constant returns zero once the exception
        // is printed. This includes a null type, which becomes "BUY_null".
        BigDecimal price = BigDecimal.ZERO;
        try {
            // Example: "IRON_MINE" reads BUY_IRON_MINE, the double 2.0, giving BigDecimal 2 with
            // scale 0. Matching is case-sensitive, so "iron_mine" finds no field.
            price = new BigDecimal(getField("BUY_" + productType));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            // A missing constant lands here. The stack trace goes to standard error, and the
            // method still returns ZERO.
            e.printStackTrace();
        }
        return price;
    }

    // sell price for a product type, read from the matching SELL_ field
    public BigDecimal getSellPriceForType(String productType) {
        BigDecimal price = BigDecimal.ZERO;
        try {
            // Same lookup with the SELL_ prefix: "IRON_MINE" reads SELL_IRON_MINE and gives 1.5.
            price = new BigDecimal(getField("SELL_" + productType));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return price;
    }

    // factory for resolving corresponding to resource type buy coefficient
    public BigDecimal getTradeBuyCoeffForType(TradeCoefficients tradeCoefficients, String type) {
        // type must not be null, because a switch on a null String throws NullPointerException
        // instead of reaching default.
        switch (type) {
            case "HELMET":
                return tradeCoefficients.getHelmetsBuyCoeff();
            case "SHIELD":
                return tradeCoefficients.getShieldsBuyCoeff();
            case "BOW":
                return tradeCoefficients.getBowsBuyCoeff();
            case "SPEAR":
                return tradeCoefficients.getSpearsBuyCoeff();
            case "SWORD":
                return tradeCoefficients.getSwordsBuyCoeff();
            case "IRON_MINE":
                return tradeCoefficients.getIronBuyCoeff();
            case "COPPER_MINE":
                return tradeCoefficients.getCopperBuyCoeff();
            case "PLUMBUM_MINE":
                return tradeCoefficients.getPlumbumBuyCoeff();
            case "ALUMINUM_MINE":
                return tradeCoefficients.getAluminumBuyCoeff();
            case "QUARRY":
                // Type names and getter names differ here. QUARRY maps to the stone coefficient
                // and SAWMILL to the wood one, while each mine maps to the material it yields.
                return tradeCoefficients.getStoneBuyCoeff();
            case "SAWMILL":
                return tradeCoefficients.getWoodBuyCoeff();
            case "OIL_MINE":
                return tradeCoefficients.getOilBuyCoeff();
            case "RUBBER_MINE":
                return tradeCoefficients.getRubberBuyCoeff();
            case "WHEAT":
                return tradeCoefficients.getWheatBuyCoeff();
            case "FUR":
                return tradeCoefficients.getFurBuyCoeff();
            case "COWS":
                return tradeCoefficients.getCowsBuyCoeff();
            case "SHEEP":
                return tradeCoefficients.getSheepsBuyCoeff();
            case "FLOUR":
                return tradeCoefficients.getFlourBuyCoeff();
            case "BREAD":
                return tradeCoefficients.getBreadBuyCoeff();
            case "SALT":
                return tradeCoefficients.getSaltBuyCoeff();
            case "MEAT":
                return tradeCoefficients.getMeatBuyCoeff();
            case "HORSES":
                return tradeCoefficients.getHorsesBuyCoeff();
            case "CLOTHES":
                return tradeCoefficients.getClothesBuyCoeff();
            case "HATS":
                return tradeCoefficients.getHatsBuyCoeff();
            case "SHIP":
                return tradeCoefficients.getShipsBuyCoeff();
            case "INCENSE":
                return tradeCoefficients.getIncenseBuyCoeff();
            default:
                // Unknown types return ZERO, matching what getBuyPriceForType returns for a
                // missing constant.
                return BigDecimal.ZERO;
        }
    }

    // factory for resolving corresponding to resource type sell coefficient
    public BigDecimal getTradeSellCoeffForType(TradeCoefficients tradeCoefficients, String type) {
        // Covers the same 26 type names as the buy switch and the price constants. A new good
        // needs a constant pair, a case here, a case in the buy switch, and both of its setters in
        // createTradeCoefficients.
        switch (type) {
            case "HELMET":
                return tradeCoefficients.getHelmetsSellCoeff();
            case "SHIELD":
                return tradeCoefficients.getShieldsSellCoeff();
            case "BOW":
                return tradeCoefficients.getBowsSellCoeff();
            case "SPEAR":
                return tradeCoefficients.getSpearsSellCoeff();
            case "SWORD":
                return tradeCoefficients.getSwordsSellCoeff();
            case "IRON_MINE":
                return tradeCoefficients.getIronSellCoeff();
            case "COPPER_MINE":
                return tradeCoefficients.getCopperSellCoeff();
            case "PLUMBUM_MINE":
                return tradeCoefficients.getPlumbumSellCoeff();
            case "ALUMINUM_MINE":
                return tradeCoefficients.getAluminumSellCoeff();
            case "QUARRY":
                return tradeCoefficients.getStoneSellCoeff();
            case "SAWMILL":
                return tradeCoefficients.getWoodSellCoeff();
            case "OIL_MINE":
                return tradeCoefficients.getOilSellCoeff();
            case "RUBBER_MINE":
                return tradeCoefficients.getRubberSellCoeff();
            case "WHEAT":
                return tradeCoefficients.getWheatSellCoeff();
            case "FUR":
                return tradeCoefficients.getFurSellCoeff();
            case "COWS":
                return tradeCoefficients.getCowsSellCoeff();
            case "SHEEP":
                return tradeCoefficients.getSheepsSellCoeff();
            case "FLOUR":
                return tradeCoefficients.getFlourSellCoeff();
            case "BREAD":
                return tradeCoefficients.getBreadSellCoeff();
            case "SALT":
                return tradeCoefficients.getSaltSellCoeff();
            case "MEAT":
                return tradeCoefficients.getMeatSellCoeff();
            case "HORSES":
                return tradeCoefficients.getHorsesSellCoeff();
            case "CLOTHES":
                return tradeCoefficients.getClothesSellCoeff();
            case "HATS":
                return tradeCoefficients.getHatsSellCoeff();
            case "SHIP":
                return tradeCoefficients.getShipsSellCoeff();
            case "INCENSE":
                return tradeCoefficients.getIncenseSellCoeff();
            default:
                return BigDecimal.ZERO;
        }
    }

    public TradeCoefficients createTradeCoefficients() {
        // A new object is built on each call, so each caller gets its own set of coefficients.
        TradeCoefficients tradeCoefficients = new TradeCoefficients();

        // All 26 buy coefficients start at ONE. The setter order here does not follow the switch
        // order, so check that every good is set when adding one.
        tradeCoefficients.setBowsBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setHelmetsBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setShieldsBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setShipsBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setSpearsBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setSwordsBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setCopperBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setIronBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setPlumbumBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setStoneBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setWoodBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setOilBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setAluminumBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setRubberBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setBreadBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setClothesBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setCowsBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setFlourBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setFurBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setHatsBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setHorsesBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setIncenseBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setMeatBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setSaltBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setSheepsBuyCoeff(BigDecimal.ONE);
        tradeCoefficients.setWheatBuyCoeff(BigDecimal.ONE);

        // The 26 sell coefficients also start at ONE, so in a new object every buy and sell
        // coefficient is equal.
        tradeCoefficients.setBowsSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setHelmetsSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setShieldsSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setShipsSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setSpearsSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setSwordsSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setCopperSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setIronSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setPlumbumSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setStoneSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setWoodSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setOilSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setAluminumSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setRubberSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setBreadSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setClothesSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setCowsSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setFlourSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setFurSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setHatsSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setHorsesSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setIncenseSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setMeatSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setSaltSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setSheepsSellCoeff(BigDecimal.ONE);
        tradeCoefficients.setWheatSellCoeff(BigDecimal.ONE);

        return tradeCoefficients;
    }

    // reads a double field of the runtime class by name via reflection
    private double getField(String name) throws IllegalAccessException, NoSuchFieldException {
        // getDeclaredField searches only the class returned by getClass(), not its superclasses.
        // The constants are declared on TradeCoefficientsFactory itself.
        Field field = getClass().getDeclaredField(name);
        field.setAccessible(true);
        // Field.get boxes the primitive double into a Double, which is unboxed again for the
        // return. Because the fields are static, the this argument is ignored.
        return (Double) field.get(this);
    }
}
