/*
 * Resource, time and effect getters whose defaults all return zero, so an implementer overrides
 * only the values it actually has.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface Build {
    default int getGold() {
        return 0;
    }
    default int getStone() {
        return 0;
    }
    default int getWood() {
        return 0;
    }
    default int getIron() {
        return 0;
    }
    default int getCopper() {
        return 0;
    }
    default int getAluminium() {
        return 0;
    }
    default int getDays() {
        return 0;
    }
    /**
     * Both float getters return 0.0, widened from the int literal zero.
     */
    default float getElectricConsumption() {
        return 0;
    }
    default float getEffect() {
        return 0;
    }
}
