/*
 * Runs the ministries' construction. A BuildQueue keyed by each ministry's Build enum counts down
 * the days of queued buildings, and dayChangedEvent adds each finished one to the player's
 * MinistryBuilding. finishQueue and removeBuildingsFromQueue empty a whole row at once; the latter
 * refunds 70% of its gold. Every size table below is indexed by the Build constant's ordinal, so
 * all six ministries share them. Finished buildings feed the ministry coefficient, capped at 1.5,
 * and the electricity consumption of all buildings.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.fragments.MinistryProductionFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.BuildingController;
import com.garvavo.alternativehistory20tgcentury.models.MinistryBuilding;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Singleton holding the construction queue of the ministries' buildings (hospitals, schools,
 * houses...) and what the finished buildings give. In every ministry's Build enum the buildings go
 * from small to large, and the days, electricity and weight of a building follow that order.
 */
public class MinistryProductionController implements GameControllerObserver, BuildingController {

    /**
     * Indexed by Build ordinal, so a Build enum with more than three constants would throw
     * ArrayIndexOutOfBoundsException here and in the tables below.
     */
    private static final int[] DAYS = {20, 60, 120};
    private static final double[] ELECTRICITY = {0.1, 0.3, 1.0};
    private static final double[] WEIGHT = {0.2, 0.5, 1.0};
    private static final int[] GOLD = {500, 2000, 5000};
    /** People one house of each HouseCommunal.Build houses. */
    private static final long[] PEOPLE_PER_HOUSE = {20, 100, 500};

    private static MinistryProductionController ourInstance = null;

    /**
     * A row's days are its amount times the size's days: three middle buildings take 3 × 60 = 180.
     * Saved types come back through MinistriesType::buildFromString.
     */
    private final BuildQueue<Enum<?>> queue = new BuildQueue<>(QueueItemType.MINISTRY_BUILDING, MinistriesType::buildFromString,
            (type, amount) -> new BigDecimal(amount).multiply(BigDecimal.valueOf(DAYS[type.ordinal()])));

    public static MinistryProductionController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MinistryProductionController();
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

    /**
     * Houses of the type needed to house a third of the population.
     */
    public static BigInteger calculateCountCommunalBuildings(MinistriesType.HouseCommunal.Build type) {
        // Integer division: 30,000 people with the smallest house (20) need 30,000 / 60 = 500
        // houses, and any remainder is dropped.
        return PlayerCountry.getInstance().getMainResources().getPopulation()
                .divide(BigInteger.valueOf(3 * PEOPLE_PER_HOUSE[type.ordinal()]));
    }

    public BigInteger getMinistryBuildingQueueSizeItemsByType(Enum type) {
        return queue.getAmount(type);
    }

    public BigInteger getQueueSize(Enum type) {
        // Same value as getMinistryBuildingQueueSizeItemsByType; both read the queued amount.
        return getMinistryBuildingQueueSizeItemsByType(type);
    }

    public BigInteger getDaysLeft(Enum type) {
        return queue.getDaysLeft(type);
    }

    /**
     * "" when nothing of this type is queued, else the date the whole row is done.
     */
    public String getEndDate(Enum type) {
        return queue.getEndDate(type);
    }

    /**
     * Builds the whole queued row of this type at once (an instant build paid in gems).
     */
    public void finishQueue(Enum type) {
        MinistryBuilding building = PlayerCountry.getInstance().getMinistryBuildingByType(type);
        // getQueueSize is read before remove runs, so the whole row comes out and its amount is
        // added to the built count in one step.
        building.setAmount(building.getAmount() + queue.remove(type, getQueueSize(type)).longValue());
        UpdatesListener.updateFrag(MinistryProductionFragment.class);
    }

    /**
     * Queues value buildings of the type; the row's countdown grows by their days.
     */
    public void addBuildingToQueue(Enum type, BigInteger value) {
        // No gold is taken here; getGoldCost gives the price.
        queue.add(type, value);
    }

    /**
     * Gold that value buildings of the type cost.
     */
    public static BigDecimal getGoldCost(Enum type, BigInteger value) {
        // Four buildings of the middle size cost 4 × 2000 = 8000 gold.
        return new BigDecimal(value.multiply(BigInteger.valueOf(GOLD[type.ordinal()])));
    }

    /**
     * Cancels the queued buildings of the type and gives back 70% of their gold.
     */
    public void removeBuildingsFromQueue(Enum type) {
        PlayerCountry.getInstance().addResourcesByType(OtherResourceType.GOLD.name(),
                getGoldCost(type, queue.remove(type, getQueueSize(type))).multiply(BigDecimal.valueOf(0.7)));
        UpdatesListener.updateFrag(MinistryProductionFragment.class);
    }

    /**
     * 1 plus what the ministry's buildings add, by their weight, up to 1.5.
     */
    public double getCoefForMinistry(MinistriesType.Ministries ministry) {
        // Each building adds its WEIGHT: 1000 small (0.2) and 200 large (1.0) make 400, a
        // coefficient of 1.4; a score of 500 or more reaches the 1.5 cap.
        double score = 0;
        for (Enum build : MinistriesController.getInstance().getBuildingList(ministry)) {
            score += PlayerCountry.getInstance().getMinistryBuildingByType(build).getAmount() * WEIGHT[build.ordinal()];
        }
        return 1 + Math.min(0.5, score / 1000);
    }

    @Override
    public double getElectricityConsumption() {
        // Sums over the buildings of all six ministries: ten large buildings use 10 × 1.0 = 10.0.
        double consumption = 0;
        for (Enum build : getAllBuildings()) {
            consumption += PlayerCountry.getInstance().getMinistryBuildingByType(build).getAmount() * ELECTRICITY[build.ordinal()];
        }
        return consumption;
    }

    /**
     * Advances the queue once per game date; each finished building is added to the player's.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // Each entry the queue returns adds exactly one building, and the fragment is refreshed
        // for each.
        for (Enum<?> type : queue.dayChanged(date)) {
            KievanLog.main("MinistryProductionController -> built " + type);
            MinistryBuilding building = PlayerCountry.getInstance().getMinistryBuildingByType(type);
            building.setAmount(building.getAmount() + 1);
            UpdatesListener.updateFrag(MinistryProductionFragment.class);
        }
    }

    /**
     * These six Build enums are the ones getElectricityConsumption counts; a ministry left out
     * here would use no electricity in that sum.
     */
    private static List<Enum> getAllBuildings() {
        List<Enum> builds = new ArrayList<>();
        builds.addAll(Arrays.asList(MinistriesType.Health.Build.values()));
        builds.addAll(Arrays.asList(MinistriesType.Education.Build.values()));
        builds.addAll(Arrays.asList(MinistriesType.Science.Build.values()));
        builds.addAll(Arrays.asList(MinistriesType.Sport.Build.values()));
        builds.addAll(Arrays.asList(MinistriesType.Police.Build.values()));
        builds.addAll(Arrays.asList(MinistriesType.HouseCommunal.Build.values()));
        return builds;
    }
}
