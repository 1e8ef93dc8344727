/*
 * Maps stored names back to trade statistics rows.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Rows of the trade statistics: the title row HEADER_MAIN, then one row per good.
 */
public enum StatisticsTradeType {
    HEADER_MAIN,

    TRADE_SHIELD,
    TRADE_HELMET,
    TRADE_SHIP,
    TRADE_BOW,
    TRADE_SPEAR,
    TRADE_SWORD,

    TRADE_IRON_MINE,
    TRADE_COPPER_MINE,
    TRADE_PLUMBUM_MINE,
    TRADE_SAWMILL,
    TRADE_QUARRY,
    TRADE_OIL,
    TRADE_ALUMINUM,
    TRADE_RUBBER,
    TRADE_SALT,
    TRADE_CLOTHES,
    TRADE_HATS,
    TRADE_FUR,
    TRADE_BREAD,
    TRADE_MEAT,
    TRADE_WHEAT,
    TRADE_HORSES,
    TRADE_COWS,
    TRADE_INCENSE,
    TRADE_SHEEP,
    TRADE_FLOUR;

    /**
     * Looks up a row by its exact constant name: "TRADE_SALT" returns TRADE_SALT, while an unknown
     * or differently cased name such as "trade_salt" returns null instead of throwing. A null text
     * is not caught, because valueOf throws NullPointerException for it.
     */
    public static StatisticsTradeType fromString(String text) {
        try {
            return StatisticsTradeType.valueOf(text);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
