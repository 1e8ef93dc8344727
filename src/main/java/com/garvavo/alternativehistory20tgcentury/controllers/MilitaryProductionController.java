/*
 * Runs the player's military production each day. For every good that MilitaryResources marks as
 * produced, it first checks that the fossil stock covers all of that good's daily needs, then
 * takes them and adds the day's output; otherwise it stops the good with status 2 and takes
 * nothing. Needs and output both derive from getUnitsPerDay, built from the factory's production
 * time. There is no per-date gate here, so each call of dayChangedEvent is a full day of
 * production.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.factories.MilitaryBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * Singleton that makes the military goods the player produces (MilitaryResources status 1): each
 * day a good takes its resources from the fossil stock and adds its units; short of a resource it
 * stops with status 2.
 */
public class MilitaryProductionController implements GameControllerObserver {

    private static MilitaryProductionController ourInstance = null;

    private final MilitaryBuildingFactory factory = new MilitaryBuildingFactory();

    public static MilitaryProductionController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MilitaryProductionController();
        }
        return ourInstance;
    }

    /**
     * Units of the good made in a day, before the ideology coefficient: one per its time in days.
     */
    public BigDecimal getUnitsPerDay(MilitaryBuildingType type) {
        // A time of 3 days gives 1 / 3 = 0.33 at two decimals; a time of 0 would throw
        // ArithmeticException.
        return BigDecimal.ONE.divide(BigDecimal.valueOf(factory.getTime(type)), 2, RoundingMode.HALF_UP);
    }

    /**
     * Units of the good added in a day: the units times the ideology's military production
     * coefficient.
     */
    public BigDecimal getOutputPerDay(MilitaryBuildingType type) {
        // With 0.33 units and a coefficient of 1.2, this is 0.396; the product is not rounded.
        return getUnitsPerDay(type).multiply(BigDecimal.valueOf(IdeologyController.getInstance().getMilitaryProductionCoef()));
    }

    /**
     * What a day's units of the good take of the resource that the fossil building produces.
     */
    public BigDecimal getResourceNeeded(MilitaryBuildingType type, FossilBuildingType resource) {
        // For 0.33 units of a good that needs 10 of the resource per unit, this takes 3.30 a day;
        // a resource the good does not use gives 0.
        return getUnitsPerDay(type).multiply(BigDecimal.valueOf(factory.getResourceByType(type, resource)));
    }

    @Override
    public synchronized void dayChangedEvent(Date date) {
        PlayerCountry playerCountry = PlayerCountry.getInstance();
        MilitaryResources military = playerCountry.getMilitaryResources();
        for (MilitaryBuildingType type : MilitaryBuildingType.values()) {
            if (!military.isProduce(type)) {
                continue;
            }
            // Every resource is checked before any is taken, so a good that is short of one
            // resource takes none of the others.
            boolean enough = true;
            for (FossilBuildingType resource : FossilBuildingType.values()) {
                BigDecimal needed = getResourceNeeded(type, resource);
                // A zero need passes, so resources the good does not use never stop it.
                enough &= needed.signum() == 0 || playerCountry.getHaveResourcesByType(resource, needed);
            }
            if (!enough) {
                military.stopProduce(type, 2);
                continue;
            }
            // Goods run in MilitaryBuildingType order and draw from the same stock, so an earlier
            // good can use up what a later one needed and stop it.
            for (FossilBuildingType resource : FossilBuildingType.values()) {
                BigDecimal needed = getResourceNeeded(type, resource);
                if (needed.signum() > 0) {
                    playerCountry.setResourcesByType(resource, playerCountry.getResourcesByType(resource).subtract(needed));
                }
            }
            military.addAmountByType(type, getOutputPerDay(type));
        }
        UpdatesListener.update(MilitaryResourcesUpdated.class);
    }
}
