/*
 * Runs the player's construction of domestic buildings. DomesticBuildingFactory supplies the costs
 * in wood, stone and gold, a BuildQueue gets its per-type days from calculateDays, and the
 * buildings' daily output goes into the domestic stock. Callers check calculateAffordable or
 * calculateMaxAmount, pay with consumeResources and then add to the queue;
 * removeBuildingsFromQueue cancels with a partial refund. dayChangedEvent adds each building the
 * queue finishes to the player's count and, once per game date, adds the day's production, capped
 * by DOMESTIC storage. The owned counts also drive getElectricityConsumption for the
 * BuildingController interface.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.enums.StorageType;
import com.garvavo.alternativehistory20tgcentury.factories.DomesticBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.BuildingController;
import com.garvavo.alternativehistory20tgcentury.interfaces.DomesticResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.DomesticBuilding;
import com.garvavo.alternativehistory20tgcentury.models.DomesticResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Date;

/**
 * Singleton holding the player's domestic-building (food and goods) construction queue, its costs
 * and the electricity demand of the domestic buildings owned.
 */
public class DomesticBuildingController implements GameControllerObserver, BuildingController {

    private static DomesticBuildingController ourInstance = null;

    private final DomesticBuildingFactory factory = new DomesticBuildingFactory();
    /**
     * The queue turns names back into types with valueOf and asks calculateDays for build times.
     */
    private final BuildQueue<DomesticBuildingType> queue = new BuildQueue<>(QueueItemType.DOMESTIC_BUILDING,
            DomesticBuildingType::valueOf, this::calculateDays);
    private final OncePerDay day = new OncePerDay();

    public static DomesticBuildingController getInstance() {
        if (ourInstance == null) {
            ourInstance = new DomesticBuildingController();
        }
        return ourInstance;
    }

    /**
     * Drops the singleton, so the next getInstance builds a new one.
     */
    public void reset() {
        ourInstance = null;
    }

    /** Saves the queue with the game. */
    public void save() {
        queue.save();
    }

    public void addBuildingToQueue(DomesticBuildingType type, BigInteger value) {
        queue.add(type, value);
    }

    public BigInteger getQueueSize(DomesticBuildingType type) {
        return queue.getAmount(type);
    }

    /**
     * "" when nothing of this type is queued.
     */
    public String getEndDate(DomesticBuildingType type) {
        return queue.getEndDate(type);
    }

    /**
     * Cancels queued buildings and gives back 70% of each unit's wood, stone and gold, as the
     * cancel dialog shows.
     */
    public void removeBuildingsFromQueue(DomesticBuildingType type, BigInteger amount) {
        // The refund uses the count the queue actually removed, which can be less than the amount
        // asked for.
        BigInteger removed = queue.remove(type, amount);
        DomesticBuilding building = PlayerCountry.getInstance().getDomesticBuildingByType(type);
        // The costs are negated, so paying them gives the resources back.
        PlayerCountry.getInstance().payWoodStoneGold(refund(removed, building.getWoodNeeded()).negate(),
                refund(removed, building.getStoneNeeded()).negate(), refund(removed, building.getGoldNeeded()).negate());
    }

    private BigDecimal refund(BigInteger amount, int cost) {
        // Takes 70% of the per-unit cost with integer division, then multiplies by the count.
        // Example: cost 15 gives 1050 / 100 = 10 per unit, so cancelling 3 returns 30. The long
        // keeps cost × 70 from overflowing int.
        return new BigDecimal(amount.multiply(BigInteger.valueOf(cost * 70L / 100)));
    }

    public void consumeResources(DomesticBuildingType type, BigInteger value) {
        PlayerCountry.getInstance().payWoodStoneGold(calculateWoodNeeded(type, value), calculateStoneNeeded(type, value),
                new BigDecimal(calculateGoldNeeded(type, value)));
    }

    public boolean calculateAffordable(DomesticBuildingType type, BigInteger value) {
        return PlayerCountry.getInstance().haveWoodStoneGold(calculateWoodNeeded(type, value), calculateStoneNeeded(type, value),
                new BigDecimal(calculateGoldNeeded(type, value)));
    }

    /**
     * The most buildings of this type the current wood, stone and gold pay for.
     */
    public BigDecimal calculateMaxAmount(DomesticBuildingType type) {
        PlayerCountry playerCountry = PlayerCountry.getInstance();
        // Divides each stock by the per-unit cost, rounding down, and keeps the smallest. Example:
        // wood 1000 / 30 = 33, stone 500 / 20 = 25, gold 200 / 10 = 20, so 20.
        BigDecimal max = playerCountry.getResourcesByType(FossilBuildingType.SAWMILL).divide(calculateWoodNeeded(type, BigInteger.ONE), 0, BigDecimal.ROUND_DOWN)
                .min(playerCountry.getResourcesByType(FossilBuildingType.QUARRY).divide(calculateStoneNeeded(type, BigInteger.ONE), 0, BigDecimal.ROUND_DOWN))
                .min(playerCountry.getResourcesByType(OtherResourceType.GOLD).divide(new BigDecimal(calculateGoldNeeded(type, BigInteger.ONE)), 0, BigDecimal.ROUND_DOWN));
        // Returns zero rather than a negative amount when a stock is below zero.
        return max.max(BigDecimal.ZERO);
    }

    public BigDecimal calculateWoodNeeded(DomesticBuildingType type, BigInteger value) {
        return new BigDecimal(factory.getWood(type).multiply(value));
    }

    public BigDecimal calculateStoneNeeded(DomesticBuildingType type, BigInteger value) {
        return new BigDecimal(factory.getStone(type).multiply(value));
    }

    public BigInteger calculateGoldNeeded(DomesticBuildingType type, BigInteger value) {
        return factory.getGold(type).multiply(value);
    }

    /**
     * Base days × value, reduced by the laws, religion and officers coefficients as for fossil
     * buildings, and never below one day per building.
     */
    public BigDecimal calculateDays(DomesticBuildingType type, BigInteger value) {
        BigDecimal amount = new BigDecimal(value);
        // Base days per building times the count.
        BigDecimal days = amount.multiply(BigDecimal.valueOf(factory.getDays(type)));
        // Each coefficient c scales days by (2 − c): 1.2 takes off 20% and 1 leaves them
        // unchanged. Example: 10 buildings × 5 days = 50; laws 1.2 gives 40, religion 1 keeps 40,
        // and officers 1.1 gives 36.0, above the floor of 10.
        days = days.subtract(days.multiply(
                GameEngineController.getInstance().getLawsController().getFactoriesMinesBuildCoeff().subtract(BigDecimal.ONE)));
        days = days.subtract(days.multiply(
                GameEngineController.getInstance().getReligionController().getBuildSpeedCoeff().subtract(BigDecimal.ONE)));
        days = days.subtract(days.multiply(
                OfficersController.getInstance().getBuildSpeedCoeff().subtract(BigDecimal.ONE))).setScale(1, BigDecimal.ROUND_HALF_UP);
        // Floor of one day per building: days below the count are raised to it.
        return days.max(amount);
    }

    /**
     * Passes the coefficient on to the queue's days left.
     */
    public void changeDaysLeft(BigDecimal coefficient) {
        queue.changeDaysLeft(coefficient);
    }

    /**
     * Advances the queue once per game day; each finished building is added to the player's.
     * Then, once per game date, the day's output of every type goes to the country's stock, which
     * the DOMESTIC storages hold.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // Runs on every call, ahead of the once-per-day check. The queue gives one entry per
        // finished building, so two of a type finished on the same day add 2.
        for (DomesticBuildingType type : queue.dayChanged(date)) {
            KievanLog.main("DomesticBuildingController -> built " + type);
            DomesticBuilding building = PlayerCountry.getInstance().getDomesticBuildingByType(type);
            building.setAmount(building.getAmount() + 1);
            UpdatesListener.update(DomesticResourcesUpdated.class);
        }
        if (!day.isNew(date)) {
            return;
        }
        DomesticResources stock = PlayerCountry.getInstance().getDomesticResources();
        BigDecimal max = StorageController.getInstance().getMaxResourcesInStorages(StorageType.DOMESTIC);
        for (DomesticBuildingType type : DomesticBuildingType.values()) {
            BigDecimal amount = stock.getAmountByType(type);
            // Production is capped by the storage maximum, but a stock already above it is kept
            // and not cut. Example: max 1000, stock 990, output 30 gives min(1020, 1000) = 1000;
            // stock 1200 gives min(1230, 1200) = 1200.
            stock.setAmountByType(type, amount.add(getDailyProduction(type)).min(max.max(amount)));
        }
        UpdatesListener.update(DomesticResourcesUpdated.class);
    }

    /**
     * What the player's built domestic buildings of this type make in a day: the base output times
     * (1 + bonus), as FoodProductionDialog shows it per building.
     */
    public BigDecimal getDailyProduction(DomesticBuildingType type) {
        // Example: output 5 with bonus 0.12 and 3 buildings gives 5 × 1.12 × 3 = 16.80.
        return new BigDecimal(factory.getProduction(type)).multiply(BigDecimal.ONE.add(getBonus()))
                .multiply(BigDecimal.valueOf(PlayerCountry.getInstance().getDomesticBuildingByType(type).getAmount()))
                .setScale(2, RoundingMode.HALF_EVEN);
    }

    /**
     * FoodProductionDialog's bonus: 1% per whole 100,000 peasants, plus the excess over one of the
     * research food, the two civilian production laws and the religion production coefficients.
     */
    private BigDecimal getBonus() {
        // Whole hundred-thousands only: 250,000 peasants give 2, then / 100 = 0.02000.
        BigDecimal bonus = new BigDecimal(PlayerCountry.getInstance().getSegmentByType(PopulationSegmentType.PEASANTS)
                .getCount().divide(BigInteger.valueOf(100000))).divide(BigDecimal.valueOf(100), 5, RoundingMode.HALF_UP);
        LawsController lawsController = LawsController.getInstance();
        // Subtracting 4 leaves the sum of each coefficient's excess over one. Example: food 1.1
        // with the other three at 1 adds 0.1, so with 250,000 peasants the bonus is 0.12.
        return bonus.add(ResearchController.getInstance().getFoodCoeff())
                .add(lawsController.getCivilianProductionAmountCoeff())
                .add(lawsController.getCivilianProductionSpeedCoeff())
                .add(ReligionController.getInstance().getProductionSpeedCoeff())
                .subtract(BigDecimal.valueOf(4));
    }

    @Override
    public double getElectricityConsumption() {
        double consumption = 0;
        for (DomesticBuildingType type : DomesticBuildingType.values()) {
            // Counts owned buildings only; queued ones draw no electricity.
            consumption += PlayerCountry.getInstance().getDomesticBuildingByType(type).getAmount() * factory.getElectricityConsumption(type);
        }
        return consumption;
    }
}
