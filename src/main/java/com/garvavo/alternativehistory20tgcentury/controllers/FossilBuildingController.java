/*
 * Keeps the player country's queue of fossil buildings under construction and a running total of
 * electricity used by built fossil buildings. The queue is loaded from the repository for the
 * player's country on the first getInstance, and reset drops the instance so the next call reloads
 * it. addBuildingToQueue adds amount and days to an existing entry of a type, or saves a new
 * entry. dayChangedEvent counts days down and finishes one building when the days left fall to the
 * time needed for one fewer, then raises the PlayerCountry count and electricity use. Cost helpers
 * price wood, stone and gold for paying, refunding and affordability checks, and calculateDays
 * turns an amount into build time.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.factories.FossilBuildFactory;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.fragments.ProductionFossilFragment;
import com.garvavo.alternativehistory20tgcentury.models.FossilBuilding;
import com.garvavo.alternativehistory20tgcentury.models.FossilBuildingQueueItem;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseRepositoryImpl;
import com.garvavo.alternativehistory20tgcentury.repository.FossilBuildingRepository;
import com.garvavo.alternativehistory20tgcentury.repository.QueueItemRepository;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FossilBuildingController implements GameControllerObserver {

    /**
     * Single shared instance, created lazily by getInstance and cleared by reset.
     */
    private static FossilBuildingController ourInstance = null;

    /**
     * One entry per type in practice, because addBuildingToQueue reuses any existing entry of a
     * type. The methods here zero entries but never remove them from the list.
     */
    private List<FossilBuildingQueueItem> fossilBuildingQueueItems;
    /**
     * Sum of amount times per-building energy over built fossil buildings, kept in memory only. It
     * is rebuilt from PlayerCountry whenever a new instance is constructed, so addElectricity and
     * decElectricity changes last only until then.
     */
    private double electricityConsumption;
    private QueueItemRepository repository = new QueueItemRepository();
    /**
     * Gate that lets dayChangedEvent act once per game date.
     */
    private final OncePerDay day = new OncePerDay();

    private FossilBuildingController(int countryId) {
        fossilBuildingQueueItems = repository.listAll("COUNTRY_ID", countryId, QueueItemType.FOSSIL_BUILDING);
        // A null result from the repository becomes an empty list, so the other methods can
        // iterate without null checks.
        if (fossilBuildingQueueItems == null) {
            fossilBuildingQueueItems = new ArrayList<>();
        }
        // Builds the starting electricity total from the buildings the country already owns.
        for (FossilBuilding building : PlayerCountry.getInstance().getFossilBuildings()) {
            electricityConsumption += building.getAmount() * FossilBuildFactory.costBuild(building.getType()).getEnergy();
        }
    }

    public static FossilBuildingController getInstance() {
        if (ourInstance == null) {
            // The queue is loaded for the player's country id as it is at first call. A different
            // country needs reset first.
            ourInstance = new FossilBuildingController(PlayerCountry.getInstance().getId());
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    public List<FossilBuildingQueueItem> getFossilBuildingQueueItems () {
        return fossilBuildingQueueItems;
    }

    /**
     * Returns the first entry of the type, including zeroed ones, or null when the type was never
     * queued.
     */
    public FossilBuildingQueueItem getFossilBuildingQueueItem (FossilBuildingType type) {
        for (FossilBuildingQueueItem queueItem : fossilBuildingQueueItems) {
            if (queueItem.getType().equals(type)) {
                return queueItem;
            }
        }
        return null;
    }

    /**
     * Amount of the first entry of the type, or zero when there is none. getQueueSize below
     * returns the same value.
     */
    public BigInteger getFossilBuildingQueueItemsByType (FossilBuildingType type) {
        for (FossilBuildingQueueItem item : fossilBuildingQueueItems) {
            if (item.getType().equals(type)) {
                return item.getAmount();
            }
        }
        return BigInteger.ZERO;
    }

    /**
     * Only records the order and its time. Resources are not charged here, because
     * consumeResources does that. An existing entry gets both the amount and the rounded days
     * added to what it already has.
     */
    public void addBuildingToQueue(FossilBuildingType type, BigInteger value) {
        FossilBuildingQueueItem fossilBuildingQueueItem = getBuildingByType(type);
        BigDecimal exactDays = calculateDays(type, value);
        BigInteger days;
        // calculateDays returns at least value, so this one-day floor matters only for a value
        // below one, such as zero.
        if (exactDays.compareTo(BigDecimal.ONE) < 0) {
            days = BigInteger.ONE;
        } else {
            // Half-up rounding to whole days: 2.5 becomes 3 and 2.4 becomes 2.
            days = exactDays.setScale(0, BigDecimal.ROUND_HALF_UP).toBigInteger();
        }
        if (fossilBuildingQueueItem == null) {
            FossilBuildingQueueItem item = new FossilBuildingQueueItem(type, value, days, PlayerCountry.getInstance().getId());
             // New entries go through QueueItemRepository.save, while existing ones are updated
             // through DatabaseRepositoryImpl.
             repository.save(item, QueueItemType.FOSSIL_BUILDING);
             fossilBuildingQueueItems.add(item);
        } else {
            fossilBuildingQueueItem.setAmount(fossilBuildingQueueItem.getAmount().add(value));
            fossilBuildingQueueItem.setDaysLeft(fossilBuildingQueueItem.getDaysLeft().add(days));
            new DatabaseRepositoryImpl().update(fossilBuildingQueueItem);
        }
    }

    private FossilBuildingQueueItem getBuildingByType(FossilBuildingType type) {
        for (FossilBuildingQueueItem item : fossilBuildingQueueItems) {
            if (item.getType().equals(type)) {
                return item;
            }
        }
        return null;
    }

    public BigInteger getQueueSize(FossilBuildingType type) {
        for (FossilBuildingQueueItem item : fossilBuildingQueueItems) {
            if (item.getType().equals(type)) {
                return item.getAmount();
            }
        }
        return BigInteger.ZERO;
    }

    /**
     * Empty string both when the type has no entry and when its days left are zero. Otherwise the
     * days left are formatted by CalendarController.
     */
    public String getEndDate(FossilBuildingType type) {
        for (FossilBuildingQueueItem item : fossilBuildingQueueItems) {
            if (item.getType().equals(type)) {
                BigInteger daysLeft = item.getDaysLeft();
                if (daysLeft.equals(BigInteger.ZERO)) {
                    return "";
                } else {
                    return CalendarController.getInstance().getFormatTime(daysLeft);
                }
            }
        }
        return "";
    }

    public BigInteger getDaysLeft(FossilBuildingType type) {
        for (FossilBuildingQueueItem item : fossilBuildingQueueItems) {
            if (item.getType().equals(type)) {
                return item.getDaysLeft();
            }
        }
        return BigInteger.ZERO;
    }

    /**
     * Ability to cancel creation of objects currently in the queue
     *
     * @param type - for in the queue
     * @param queueSize  - size queue
     */
    public void removeBuildingsFromQueue(FossilBuildingType type, BigInteger queueSize) {
        // Refunds first, using the caller's queueSize rather than the stored amount, then zeroes
        // the entry.
        restoreResources(type, queueSize);
        removeAllFromQueue(type);
    }

    /**
     * Gives back 70% of the cost, truncated, as ProductionBuildCancelDialog shows. Resource keys
     * are type names: wood goes under SAWMILL, stone under QUARRY, gold under GOLD.
     */
    private void restoreResources(FossilBuildingType type, BigInteger queueSize) {
        // Negated amounts make payWoodStoneGold give resources back. Wood and stone are truncated
        // to whole units before the 70% is taken.
        PlayerCountry.getInstance().payWoodStoneGold(refund(calculateWoodNeeded(type, queueSize).toBigInteger()).negate(),
                refund(calculateStoneNeeded(type, queueSize).toBigInteger()).negate(), refund(calculateGoldNeeded(type, queueSize)).negate());
    }

    private static BigDecimal refund(BigInteger cost) {
        // Integer division truncates: a cost of 15 gives 1050 / 100 = 10.
        return new BigDecimal(cost.multiply(BigInteger.valueOf(70)).divide(BigInteger.valueOf(100)));
    }

    /**
     * Applies a speed coefficient to every active entry. The days left shrink by daysLeft ×
     * (coefficient − 1), rounded up. Example: 10 days at 1.25 loses 10 × 0.25 = 2.5, rounded up to
     * 3, giving 7. A coefficient below one adds days instead.
     */
    public void changeDaysLeft(BigDecimal coefficient) {
        for (FossilBuildingQueueItem item : fossilBuildingQueueItems) {
            if (item.getAmount().equals(BigInteger.ZERO)) {
                continue;
            }

            // Full time for the remaining amount with no progress, truncated to whole days. It is
            // never below the amount, because calculateDays floors at the amount.
            BigInteger fullDaysLeft = calculateDays(item.getType(), item.getAmount()).toBigInteger();
            BigDecimal daysLeftBigDecimal = new BigDecimal(item.getDaysLeft());

            BigInteger newAmountDaysLeft = item.getDaysLeft().subtract(
                    daysLeftBigDecimal.multiply(coefficient.subtract(BigDecimal.ONE)).setScale(0, BigDecimal.ROUND_UP).toBigInteger()
            );
            // Never fewer days than buildings left, matching one day per building. Continuing the
            // example, 7 days with 8 buildings becomes 8.
            if (newAmountDaysLeft.compareTo(item.getAmount()) < 0) {
                newAmountDaysLeft = item.getAmount();
            }
            // Never more than a fresh build would take, so a coefficient below one cannot push the
            // days past the full time.
            if (newAmountDaysLeft.compareTo(fullDaysLeft) > 0) {
                newAmountDaysLeft = fullDaysLeft;
            }
            item.setDaysLeft(newAmountDaysLeft);
            new DatabaseRepositoryImpl().update(item);
            UpdatesListener.updateFrag(ProductionFossilFragment.class);
        }
    }

    /**
     * Сreation stage object in the queue has changed
     *
     * @param date current date
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // Screens also call this to catch up (ProductionBuildCancelDialog), so each game date is
        // processed once.
        if (!day.isNew(date)) {
            return;
        }

        // Iterates from the end of the list. The loop body does not remove entries.
        for (int i = fossilBuildingQueueItems.size() - 1; i >= 0; i--) {
            FossilBuildingQueueItem item = fossilBuildingQueueItems.get(i);
            // Idle entry: nothing queued and no days left.
            if (item.getAmount().equals(BigInteger.ZERO) && item.getDaysLeft().equals(BigInteger.ZERO)) {
                continue;
            }

            // An entry emptied elsewhere but with days left over just has its days cleared and
            // saved, with nothing built.
            if (item.getAmount().equals(BigInteger.ZERO) && !item.getDaysLeft().equals(BigInteger.ZERO)) {
                item.setDaysLeft(BigInteger.ZERO);
                new DatabaseRepositoryImpl().update(item);
                continue;
            }

            BigInteger daysLeft = item.getDaysLeft().subtract(BigInteger.ONE);

            if (daysLeft.compareTo(BigInteger.ZERO) <= 0) {
                daysLeft = BigInteger.ZERO;
            }

            item.setDaysLeft(daysLeft);
            // Time still needed for all but one building. When the days left drop to this value,
            // one building is done. Example: 3 queued at 5 days each with neutral coefficients
            // gives 15 days and a threshold of 10. After five days one is built and the threshold
            // becomes 5. The last one finishes at 0. At most one building per entry completes each
            // day.
            BigDecimal daysBuild = calculateDays(item.getType(), item.getAmount().subtract(BigInteger.ONE));

            if (new BigDecimal(String.valueOf(item.getDaysLeft())).compareTo(daysBuild) <= 0) {
                KievanLog.main("FossilBuildingController -> built " + item.getType());
                buildBuilding(item.getType(), 1);

                // The news text takes the localized building name, looked up from the type's
                // string name.
                String localizedName = GameEngineController.getContext().getString(
                        StringsFactory.getProductionBuild(String.valueOf(item.getType())));
                GameEngineController.getInstance().getNewsController().addNews(
                        GameEngineController.getContext().getString(R.string.news_military_building_complete, localizedName), 100
                );

                item.setAmount(item.getAmount().subtract(BigInteger.ONE));
            }
            // Saved every processed day, whether or not a building completed, so the decremented
            // days persist.
            new QueueItemRepository().update(item);
        }
        // Screen refresh happens once, after every entry is processed.
        UpdatesListener.updateFrag(ProductionFossilFragment.class);
    }

    /**
     * Create new building
     * Save
     *
     * @param type of new building
     * @param amount to create
     */
    public void buildBuilding(FossilBuildingType type, long amount) {
        PlayerCountry playerCountry = PlayerCountry.getInstance();
        FossilBuilding fossilBuilding = playerCountry.getFossilBuildingByType(type);
        fossilBuilding.addBuildings(amount);

        addElectricity(type, amount);

        new FossilBuildingRepository().update(fossilBuilding);
    }

    /**
     * Reduce the realized power
     *
     * @param type of building
     * @param amount to change
     */
    public void decElectricity(FossilBuildingType type, long amount) {
        // Changes only the in-memory total; nothing is persisted here.
        electricityConsumption -= amount * FossilBuildFactory.costBuild(type).getEnergy();
    }

    /**
     * Increase the realized power
     *
     * @param type of building
     * @param amount to change
     */
    public void addElectricity(FossilBuildingType type, long amount) {
        electricityConsumption += amount * FossilBuildFactory.costBuild(type).getEnergy();
    }

    /**
     * @param type of new building
     * @param value - amount of required new buildings
     * @return wood spent to update
     */
    public BigDecimal calculateWoodNeeded(FossilBuildingType type, BigInteger value) {
        // Wood cost is read under the SAWMILL key, and stone under QUARRY below.
        return FossilBuildFactory.costBuild(type).getCost(FossilBuildingType.SAWMILL).multiply(new BigDecimal(value));
    }

    /**
     * @param type of new building
     * @param value - amount of required new buildings
     * @return stone spent to update
     */
    public BigDecimal calculateStoneNeeded(FossilBuildingType type, BigInteger value) {
        return FossilBuildFactory.costBuild(type).getCost(FossilBuildingType.QUARRY).multiply(new BigDecimal(value));
    }

    /**
     * @param type of new building
     * @param value - amount of required new buildings
     * @return spent to update
     */
    public BigInteger calculateGoldNeeded(FossilBuildingType type, BigInteger value) {
        // Gold per building is truncated to a whole number before multiplying: a cost of 2.5 for 4
        // buildings gives 2 × 4 = 8.
        return FossilBuildFactory.costBuild(type).getCost(OtherResourceType.GOLD).toBigInteger().multiply(value);
    }

    /**
     * Pays wood, stone and gold for value buildings of this type.
     */
    public void consumeResources(FossilBuildingType type, BigInteger value) {
        PlayerCountry.getInstance().payWoodStoneGold(calculateWoodNeeded(type, value), calculateStoneNeeded(type, value),
                new BigDecimal(calculateGoldNeeded(type, value)));
    }

    /**
     * True when the stock of wood, stone and gold covers value buildings of this type.
     */
    public boolean calculateAffordable(FossilBuildingType type, BigInteger value) {
        return PlayerCountry.getInstance().haveWoodStoneGold(calculateWoodNeeded(type, value), calculateStoneNeeded(type, value),
                new BigDecimal(calculateGoldNeeded(type, value)));
    }

    /**
     * The most buildings of this type the current wood, stone and gold pay for.
     */
    public BigInteger calculateMaxAmount(FossilBuildingType type) {
        // Each resource allows floor(stock / unit cost) buildings, and the result is the smallest
        // of these. Resources with zero cost are skipped and a negative stock counts as zero.
        // Example: 100 wood at 30 gives 3, 50 stone at 10 gives 5, and free gold is skipped, so
        // the result is 3. When nothing costs anything, the result is zero.
        PlayerCountry playerCountry = PlayerCountry.getInstance();
        BigInteger max = null;
        BigDecimal[][] haveAndCost = {
                {playerCountry.getResourcesByType(FossilBuildingType.SAWMILL), calculateWoodNeeded(type, BigInteger.ONE)},
                {playerCountry.getResourcesByType(FossilBuildingType.QUARRY), calculateStoneNeeded(type, BigInteger.ONE)},
                {playerCountry.getResourcesByType(OtherResourceType.GOLD), new BigDecimal(calculateGoldNeeded(type, BigInteger.ONE))}};
        for (BigDecimal[] pair : haveAndCost) {
            if (pair[1].signum() > 0) {
                BigInteger amount = pair[0].divide(pair[1], 0, BigDecimal.ROUND_DOWN).toBigInteger().max(BigInteger.ZERO);
                max = max == null ? amount : max.min(amount);
            }
        }
        return max == null ? BigInteger.ZERO : max;
    }

    /**
     * count days for finish building or queue
     * Возвращает точное кол-во дней до постройки
     *
     * @param value - amount of required new buildings
     * @return requires days to update
     */
    public BigDecimal calculateDays(FossilBuildingType type, BigInteger value) {
        BigDecimal amount = new BigDecimal(value);
        // Base days for the amount are divided by the research coefficient, truncated to two
        // decimals. Laws, religion and officers then each scale the days by (2 − coeff), and the
        // result is rounded to one decimal. Example: 2 buildings at 10 days with research 1.25
        // gives 16.00. Laws at 1.1 take off 1.6, leaving 14.4, and neutral religion and officers
        // keep 14.4.
        BigDecimal days =  amount
                .multiply(BigDecimal.valueOf(FossilBuildFactory.getDays(type))) //сколько в базе
                .divide(GameEngineController.getInstance().getResearchController().getFossilBuildingCoeff(), 2, BigDecimal.ROUND_DOWN); //исследования
        //минус бонусы от прогрессивных законов
        days = days.subtract(
                days.multiply(
                        GameEngineController.getInstance().getLawsController().getFactoriesMinesBuildCoeff().subtract(BigDecimal.ONE)
                )
        );
        //минус бонусы от религии
        days = days.subtract(
                days.multiply(
                        GameEngineController.getInstance().getReligionController().getBuildSpeedCoeff().subtract(BigDecimal.ONE)
                )
        );
        //минус бонусы от офицеров
        days = days.subtract(
                days.multiply(
                        OfficersController.getInstance().getBuildSpeedCoeff().subtract(BigDecimal.ONE)
                )
        ).setScale(1, BigDecimal.ROUND_HALF_UP);

        // at least one day per building
        if (days.compareTo(amount) <= 0) {
            // If the bonuses bring the total to the amount or below, the result becomes exactly
            // the amount.
            days = amount;
        }
        return days;
    }

    /**
     * Delete all created items in the queue
     *
     * @param type building
     */
    public void removeAllFromQueue(FossilBuildingType type) {
        // Zeroes amount and days but keeps the entry. Entries whose amount is already zero are
        // left alone, and dayChangedEvent clears any days they still hold.
        for (int i = fossilBuildingQueueItems.size() - 1; i >= 0; i--) {
            FossilBuildingQueueItem queueItem = fossilBuildingQueueItems.get(i);
            if (!queueItem.getAmount().equals(BigInteger.ZERO) && queueItem.getType().equals(type)) {
                queueItem.setAmount(BigInteger.ZERO);
                queueItem.setDaysLeft(BigInteger.ZERO);
                new DatabaseRepositoryImpl().update(queueItem);
            }
        }
    }

    /**
     * Types missing from the map, and map types the country has no building entry for, are left
     * unchanged. Each changed building adds its energy use and is persisted.
     */
    public void addFossilBuildings(HashMap<FossilBuildingType, Integer> buildingTypeAndAmount) {
        PlayerCountry playerCountry = PlayerCountry.getInstance();
        for (FossilBuilding building : playerCountry.getFossilBuildings()) {
            Integer amount = buildingTypeAndAmount.get(building.getType());

            if (amount != null) {
                building.setAmount(building.getAmount() + amount);
                getInstance().addElectricity(building.getType(), amount);
                new FossilBuildingRepository().update(building);
            }
        }
    }

    /**
     * Gives back the full cost, through get/set of each resource, before the queue is cleared.
     */
    public void removeAllFromQueueWithCompensation(FossilBuildingType type) {
        // Unlike removeBuildingsFromQueue, the refund is the full price of the stored queue
        // amount, with no truncation of wood or stone.
        BigInteger queueSize = getQueueSize(type);
        PlayerCountry.getInstance().payWoodStoneGold(calculateWoodNeeded(type, queueSize).negate(),
                calculateStoneNeeded(type, queueSize).negate(), new BigDecimal(calculateGoldNeeded(type, queueSize)).negate());
        removeAllFromQueue(type);
    }

    public double getElectricityConsumption() {
        return electricityConsumption;
    }

}
