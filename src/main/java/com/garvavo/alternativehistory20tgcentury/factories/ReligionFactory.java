package com.garvavo.alternativehistory20tgcentury.factories;

/**
 * Religion bonus multipliers; 1.05 is a 5% increase.
 */
public class ReligionFactory {

    public static final double BUDDHISM_GOODS_PRODUCTION_SPEED_COEFF = 1.05D; //Будизм изгражда с 5% по бързо всеки индустриален продукт

    public static final double CHRISTIANITY_BASE_SELL_PRICE_COEFF = 1.05D; //Християнин получава с 5% повече приходи от всеки продукт

    public static final double JUDAISM_BUILD_SPEED_COEFF = 1.05D; //Джудаизъм позволява да изгражда всички сгради с 5% по бързо.

    /**
     * Just above 1: each application adds 0.005%, so 1,000,000 becomes 1,000,050.
     */
    public static final double ISLAM_POPULATION_GROWTH_COEFF = 1.00005D;
}
