package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.fragments.MinistryProductionFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.BuildingController;
import com.garvavo.alternativehistory20tgcentury.models.MinistryBuilding;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.DateFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton holding the construction queue of the ministries' buildings (hospitals, schools,
 * houses...) and what the finished buildings give. In every ministry's Build enum the buildings go
 * from small to large, and the days, electricity and weight of a building follow that order.
 */
public class MinistryProductionController implements GameControllerObserver, BuildingController {

    private static final int[] DAYS = {20, 60, 120};
    private static final double[] ELECTRICITY = {0.1, 0.3, 1.0};
    private static final double[] WEIGHT = {0.2, 0.5, 1.0};
    private static final int[] GOLD = {500, 2000, 5000};
    /** People one house of each HouseCommunal.Build houses. */
    private static final long[] PEOPLE_PER_HOUSE = {20, 100, 500};

    private static MinistryProductionController ourInstance = null;

    private final Map<Enum, BigInteger> amounts = new ConcurrentHashMap<>();
    private final Map<Enum, BigInteger> daysLeft = new ConcurrentHashMap<>();
    private String lastDay = CalendarController.getInstance().getCurrentDateString();

    public static MinistryProductionController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MinistryProductionController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * Houses of the type needed to house a third of the population.
     */
    public static BigInteger calculateCountCommunalBuildings(MinistriesType.HouseCommunal.Build type) {
        return PlayerCountry.getInstance().getMainResources().getPopulation()
                .divide(BigInteger.valueOf(3 * PEOPLE_PER_HOUSE[type.ordinal()]));
    }

    public BigInteger getMinistryBuildingQueueSizeItemsByType(Enum type) {
        BigInteger amount = amounts.get(type);
        return amount == null ? BigInteger.ZERO : amount;
    }

    public BigInteger getQueueSize(Enum type) {
        return getMinistryBuildingQueueSizeItemsByType(type);
    }

    public BigInteger getDaysLeft(Enum type) {
        BigInteger left = daysLeft.get(type);
        return left == null ? BigInteger.ZERO : left;
    }

    /**
     * "" when nothing of this type is queued, else the date the whole row is done.
     */
    public String getEndDate(Enum type) {
        BigInteger left = getDaysLeft(type);
        return left.signum() == 0 ? "" : CalendarController.getInstance().getFormatTime(left);
    }

    /**
     * Builds the whole queued row of this type at once (an instant build paid in gems).
     */
    public void finishQueue(Enum type) {
        MinistryBuilding building = PlayerCountry.getInstance().getMinistryBuildingByType(type);
        building.setAmount(building.getAmount() + getQueueSize(type).longValue());
        amounts.put(type, BigInteger.ZERO);
        daysLeft.put(type, BigInteger.ZERO);
        UpdatesListener.updateFrag(MinistryProductionFragment.class);
    }

    /**
     * Queues value buildings of the type; the row's countdown grows by their days.
     */
    public void addBuildingToQueue(Enum type, BigInteger value) {
        amounts.put(type, getQueueSize(type).add(value));
        daysLeft.put(type, getDaysLeft(type).add(BigInteger.valueOf(DAYS[type.ordinal()]).multiply(value)));
    }

    /**
     * Gold that value buildings of the type cost.
     */
    public static BigDecimal getGoldCost(Enum type, BigInteger value) {
        return new BigDecimal(value.multiply(BigInteger.valueOf(GOLD[type.ordinal()])));
    }

    /**
     * Cancels the queued buildings of the type and gives back 70% of their gold.
     */
    public void removeBuildingsFromQueue(Enum type) {
        PlayerCountry.getInstance().addResourcesByType(OtherResourceType.GOLD.name(),
                getGoldCost(type, getQueueSize(type)).multiply(BigDecimal.valueOf(0.7)));
        amounts.put(type, BigInteger.ZERO);
        daysLeft.put(type, BigInteger.ZERO);
        UpdatesListener.updateFrag(MinistryProductionFragment.class);
    }

    /**
     * 1 plus what the ministry's buildings add, by their weight, up to 1.5.
     */
    public double getCoefForMinistry(MinistriesType.Ministries ministry) {
        double score = 0;
        for (Enum build : MinistriesController.getInstance().getBuildingList(ministry)) {
            score += PlayerCountry.getInstance().getMinistryBuildingByType(build).getAmount() * WEIGHT[build.ordinal()];
        }
        return 1 + Math.min(0.5, score / 1000);
    }

    @Override
    public double getElectricityConsumption() {
        double consumption = 0;
        for (Enum build : getAllBuildings()) {
            consumption += PlayerCountry.getInstance().getMinistryBuildingByType(build).getAmount() * ELECTRICITY[build.ordinal()];
        }
        return consumption;
    }

    /**
     * Counts the queue down once per game date; a row whose days reach the time the rest of it
     * needs finishes one building.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        String day = DateFormatHelper.formatDate(date);
        if (day.equals(lastDay)) {
            return;
        }
        lastDay = day;
        for (Map.Entry<Enum, BigInteger> row : amounts.entrySet()) {
            Enum type = row.getKey();
            BigInteger amount = row.getValue();
            if (amount.signum() == 0) {
                continue;
            }
            BigInteger left = daysLeft.get(type).subtract(BigInteger.ONE);
            daysLeft.put(type, left);
            if (left.compareTo(BigInteger.valueOf(DAYS[type.ordinal()]).multiply(amount.subtract(BigInteger.ONE))) <= 0) {
                KievanLog.main("MinistryProductionController -> built " + type);
                amounts.put(type, amount.subtract(BigInteger.ONE));
                MinistryBuilding building = PlayerCountry.getInstance().getMinistryBuildingByType(type);
                building.setAmount(building.getAmount() + 1);
                UpdatesListener.updateFrag(MinistryProductionFragment.class);
            }
        }
    }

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
