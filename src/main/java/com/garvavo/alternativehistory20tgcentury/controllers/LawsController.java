package com.garvavo.alternativehistory20tgcentury.controllers;

import java.math.BigDecimal;

/**
 * Singleton holding the effect of the laws in force on production and construction. Each
 * coefficient is 1 while no law changes it.
 */
public class LawsController {

    private static LawsController ourInstance = null;

    private BigDecimal civilianProductionAmountCoeff = BigDecimal.ONE;
    private BigDecimal civilianProductionSpeedCoeff = BigDecimal.ONE;
    private BigDecimal factoriesMinesBuildCoeff = BigDecimal.ONE;

    public static LawsController getInstance() {
        if (ourInstance == null) {
            ourInstance = new LawsController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    public BigDecimal getCivilianProductionAmountCoeff() {
        return civilianProductionAmountCoeff;
    }

    public BigDecimal getCivilianProductionSpeedCoeff() {
        return civilianProductionSpeedCoeff;
    }

    public BigDecimal getFactoriesMinesBuildCoeff() {
        return factoriesMinesBuildCoeff;
    }
}
