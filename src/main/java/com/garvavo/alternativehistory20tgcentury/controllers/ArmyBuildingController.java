/*
 * Wraps a BuildQueue of army buildings keyed by ArmyBuildType and turns queue events into changes
 * to the player's building counts. Each game day, dayChangedEvent advances the queue and adds one
 * building for every item finished. finishQueue completes a whole row at once, and
 * removeUnitsFromQueue cancels items and refunds part of their resources. save must be called to
 * keep the queue, and reset drops the instance so the next getInstance reloads the saved rows.
 * Electricity use is summed over every army building the player owns.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyBuildingBuilt;
import com.garvavo.alternativehistory20tgcentury.interfaces.BuildingController;
import com.garvavo.alternativehistory20tgcentury.models.ArmyBuilding;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * Singleton holding the player's army-building construction queue; builds one building per row
 * when its days are up.
 */
public class ArmyBuildingController implements GameControllerObserver, BuildingController {

    private static ArmyBuildingController ourInstance = null;

    /**
     * The days function gives the exact, unrounded time for an amount of buildings, which is the
     * amount times the days of the type. For example, 3 buildings of a 10-day type come to 30
     * days.
     */
    private final BuildQueue<ArmyBuildType> queue = new BuildQueue<>(QueueItemType.ARMY_BUILDING, ArmyBuildType::valueOf,
            (type, amount) -> new BigDecimal(amount).multiply(BigDecimal.valueOf(ArmyBuildingFactory.getDays(type))));

    public static ArmyBuildingController getInstance() {
        if (ourInstance == null) {
            ourInstance = new ArmyBuildingController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /** Saves the queue with the game. */
    public void save() {
        queue.save();
    }

    public BigInteger getArmyBuildingQueueItemsByType(ArmyBuildType type) {
        return queue.getAmount(type);
    }

    /**
     * Queues value buildings of the type (their cost is paid by the build dialog).
     */
    public void addBuildingToQueue(ArmyBuildType type, BigInteger value) {
        queue.add(type, value);
    }

    public BigInteger getQueueSize(ArmyBuildType type) {
        return queue.getAmount(type);
    }

    public BigInteger getDaysLeft(ArmyBuildType type) {
        return queue.getDaysLeft(type);
    }

    /**
     * Builds the whole queued row of this type at once (an instant build paid in gems).
     */
    public void finishQueue(ArmyBuildType type) {
        // Asking to remove the full amount empties the row and sets its countdown to zero. The
        // count actually taken off the queue is the count added to the player's buildings.
        int amount = queue.remove(type, queue.getAmount(type)).intValue();
        ArmyBuilding building = PlayerCountry.getInstance().getArmyBuildingByType(type);
        building.setAmount(building.getAmount() + amount);
        UpdatesListener.update(ArmyBuildingBuilt.class);
    }

    /**
     * "" when nothing of this type is queued.
     */
    public String getEndDate(ArmyBuildType type) {
        return queue.getEndDate(type);
    }

    /**
     * Cancels amount queued buildings and gives back 70% of their wood, stone and iron, as the
     * cancel dialog shows.
     */
    public void removeUnitsFromQueue(ArmyBuildType type, String amount) {
        // amount is a decimal string, and remove caps it at the queued amount, so the refund is
        // based on what was really taken off.
        BigInteger removed = queue.remove(type, new BigInteger(amount));
        PlayerCountry playerCountry = PlayerCountry.getInstance();
        ArmyBuilding building = playerCountry.getArmyBuildingByType(type);
        playerCountry.addResourcesByType(String.valueOf(FossilBuildingType.SAWMILL), refund(removed, building.getWoodNeededAmount()));
        playerCountry.addResourcesByType(String.valueOf(FossilBuildingType.QUARRY), refund(removed, building.getStoneNeededAmount()));
        playerCountry.addResourcesByType(String.valueOf(FossilBuildingType.IRON_MINE), refund(removed, building.getIronNeededAmount()));
    }

    /**
     * The arithmetic is integer, so the 70% share is rounded down. For example, 3 buildings
     * costing 25 wood each refund 75*70/100 = 52.
     */
    private BigDecimal refund(BigInteger amount, BigInteger cost) {
        return new BigDecimal(amount.multiply(cost).multiply(BigInteger.valueOf(70)).divide(BigInteger.valueOf(100)));
    }

    /**
     * Applies a change of the officers' build speed to the running rows.
     */
    public void changeDaysLeft(BigDecimal coefficient) {
        queue.changeDaysLeft(coefficient);
    }

    /**
     * Advances the queue once per game day; each finished building is added to the player's.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // Each returned type stands for one finished building. A type can appear several times on
        // one day, and the count rises by one for each appearance.
        for (ArmyBuildType type : queue.dayChanged(date)) {
            KievanLog.main("ArmyBuildingController -> built " + type);
            ArmyBuilding building = PlayerCountry.getInstance().getArmyBuildingByType(type);
            building.setAmount(building.getAmount() + 1);
            UpdatesListener.update(ArmyBuildingBuilt.class);
        }
    }

    /**
     * Electricity used by all army buildings the player owns.
     */
    @Override
    public double getElectricityConsumption() {
        double consumption = 0;
        for (ArmyBuildType type : ArmyBuildType.values()) {
            // This is the amount owned times the per-building consumption of the type, so
            // buildings still queued are not counted.
            consumption += PlayerCountry.getInstance().getArmyBuildingByType(type).getAmount() * ArmyBuildingFactory.getElectricityConsumption(type);
        }
        return consumption;
    }
}
