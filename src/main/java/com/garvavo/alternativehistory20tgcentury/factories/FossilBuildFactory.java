/*
 * Exposes, through static calls, what one fossil building costs in wood, stone and gold, the
 * electricity it uses, its daily output and its build time. All values come from one shared
 * FossilBuildingFactory. BuildCost keeps only the type, so each getter asks the factory at the
 * moment it is called.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;

import java.math.BigDecimal;

/**
 * Static access to what one fossil building costs, uses and produces, read from the constants of
 * FossilBuildingFactory.
 */
public class FossilBuildFactory {

    private static final FossilBuildingFactory factory = new FossilBuildingFactory();

    /**
     * Cost and output of one building of a type.
     */
    public static class BuildCost {
        private final FossilBuildingType type;

        private BuildCost(FossilBuildingType type) {
            this.type = type;
        }

        /** Electricity one building uses. */
        public double getEnergy() {
            return factory.getElectricityConsumption(type);
        }

        /** What one building produces per day. */
        public double getPerDay() {
            return FossilBuildingFactory.getProduction(type);
        }

        /** Cost in wood (SAWMILL), stone (QUARRY) or gold (GOLD); zero for anything else. */
        public BigDecimal getCost(Enum resource) {
            // The resource key is an enum constant: SAWMILL stands for wood and QUARRY for stone,
            // alongside OtherResourceType.GOLD. Any other key costs zero.
            if (resource == FossilBuildingType.SAWMILL) {
                return new BigDecimal(factory.getWood(type));
            } else if (resource == FossilBuildingType.QUARRY) {
                return new BigDecimal(factory.getStone(type));
            } else if (resource == OtherResourceType.GOLD) {
                return new BigDecimal(factory.getGold(type));
            }
            return BigDecimal.ZERO;
        }
    }

    public static BuildCost costBuild(FossilBuildingType type) {
        // Each call returns a new BuildCost that holds only the type.
        return new BuildCost(type);
    }

    /** Days to build one building of the type, research discount included. */
    public static double getDays(FossilBuildingType type) {
        return factory.getDays(type);
    }
}
