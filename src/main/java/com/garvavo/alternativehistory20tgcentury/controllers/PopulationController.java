/*
 * Turns tribute levels and domestic goods into daily changes of budget, rating and population. The
 * constructor gives every segment the start tribute level, then applies the levels saved in
 * TRIBUTE. On each new date dayChangedEvent adds the summed tribute to the budget, moves the
 * rating by opinion and food supply, subtracts the food eaten from the stock, and scales the
 * population and every segment by the day's growth rate. getDailyTribute and getDailyNeed give the
 * same figures to callers, and save writes the levels back.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.factories.DomesticBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.PopulationUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.StatisticsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.PopulationSegment;
import com.garvavo.alternativehistory20tgcentury.models.StatisticsPopulation;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton of the player's people: the tribute level of each population segment, the gold it
 * brings and the segment's opinion of it (StatisticsPopulation.tributeOpinion), and the domestic
 * goods the people eat (its foodAmount and foodDeficit). Each day the tribute goes to the budget,
 * the people eat from the domestic stock, and the population and the ruler's rating follow the
 * goods they had or lacked (DomesticBuildingFactory) and the segments' opinions.
 */
public class PopulationController implements GameControllerObserver {

    /** Tribute levels: 0 none, 1 low, 2 medium, 3 high; a new game starts at low. */
    public static final int TRIBUTE_LEVELS = 4;
    /**
     * Applied to every segment before the saved levels load, so a segment with no saved row starts
     * at low.
     */
    private static final int START_TRIBUTE_LEVEL = 1;
    /** Gold one person pays a day per tribute level. */
    private static final double TRIBUTE_PER_MAN_PER_LEVEL = 0.0000005D;
    /** Rating a day per point of opinion, of a segment holding the whole population. */
    private static final double RATING_PER_OPINION = 0.01D;
    /** DomesticBuildingFactory's population figures are per month: a day applies a thirtieth. */
    private static final int DAYS_PER_MONTH = 30;

    private static PopulationController ourInstance = null;

    /**
     * Filled for every segment in the constructor, so getTributeLevel never unboxes a missing
     * value for a known segment.
     */
    private final Map<PopulationSegmentType, Integer> tributeLevels = new EnumMap<>(PopulationSegmentType.class);
    private final StatisticsPopulation statistics = new StatisticsPopulation();
    private final OncePerDay day = new OncePerDay();

    public static PopulationController getInstance() {
        if (ourInstance == null) {
            ourInstance = new PopulationController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    private PopulationController() {
        // Must come first, because setTributeLevel writes into this map.
        statistics.setTributeOpinion(new HashMap<>());
        for (PopulationSegmentType type : PopulationSegmentType.values()) {
            setTributeLevel(type, START_TRIBUTE_LEVEL);
        }
        Cursor cursor = DatabaseHelper.getDb().rawQuery("SELECT TYPE, LEVEL FROM TRIBUTE", null);
        while (cursor.moveToNext()) {
            // Saved rows override the start level; a TYPE that is not one of
            // PopulationSegmentType's names makes valueOf throw.
            setTributeLevel(PopulationSegmentType.valueOf(cursor.getString(0)), cursor.getInt(1));
        }
        cursor.close();
    }

    /** Saves the tribute levels with the game. */
    public void save() {
        for (Map.Entry<PopulationSegmentType, Integer> level : tributeLevels.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("TYPE", level.getKey().name());
            values.put("LEVEL", level.getValue());
            DatabaseHelper.getDb().replace("TRIBUTE", null, values);
        }
    }

    public int getTributeLevel(PopulationSegmentType type) {
        return tributeLevels.get(type);
    }

    /**
     * Sets the segment's tribute level; its opinion follows at once: 1 without tribute, one
     * point less per level.
     */
    public void setTributeLevel(PopulationSegmentType type, int level) {
        tributeLevels.put(type, level);
        // Level 3 gives an opinion of -2, and level 0 gives 1.
        statistics.getTributeOpinion().put(type, 1 - level);
    }

    public StatisticsPopulation getStatistics() {
        return statistics;
    }

    /** Gold the segment pays a day at its tribute level, under the ideology's coefficient. */
    public BigDecimal getDailyTribute(PopulationSegmentType type) {
        // The level, the per-person rate and the ideology coefficient are multiplied as doubles
        // before BigDecimal.valueOf; only the segment count enters as an exact BigDecimal.
        return new BigDecimal(PlayerCountry.getInstance().getSegmentByType(type).getCount())
                .multiply(BigDecimal.valueOf(getTributeLevel(type) * TRIBUTE_PER_MAN_PER_LEVEL
                        * IdeologyController.getInstance().getTributeCoef()));
    }

    /** Gold all segments pay a day. */
    public BigDecimal getDailyTribute() {
        BigDecimal tribute = BigDecimal.ZERO;
        for (PopulationSegmentType type : PopulationSegmentType.values()) {
            tribute = tribute.add(getDailyTribute(type));
        }
        return tribute;
    }

    /** What the population eats of the good in a day. */
    public BigDecimal getDailyNeed(DomesticBuildingType type) {
        // The population times DomesticBuildingFactory's per-person daily figure for the good.
        return new BigDecimal(PlayerCountry.getInstance().getMainResources().getPopulation())
                .multiply(BigDecimal.valueOf(DomesticBuildingFactory.getPerManPerDay(type)));
    }

    /**
     * Once per game date: the tribute goes to the budget, the people eat their need of each good
     * from the stock (a good short of the need is eaten up), and the rating and the population
     * grow for each good they had and fall for each good they lacked. The segments keep their
     * shares of the population.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        if (!day.isNew(date)) {
            return;
        }
        PlayerCountry player = PlayerCountry.getInstance();
        MainResources resources = player.getMainResources();
        // Tribute is computed from the counts before today's growth and added to the budget as a
        // double.
        resources.setBudget(resources.getBudget() + getDailyTribute().doubleValue());

        BigInteger population = resources.getPopulation();
        // Each segment's opinion counts in proportion to its share of the current population.
        double rating = resources.getRating();
        for (PopulationSegmentType type : PopulationSegmentType.values()) {
            rating += RATING_PER_OPINION * statistics.getTributeOpinion().get(type)
                    * player.getSegmentByType(type).getCount().doubleValue() / population.doubleValue();
        }

        int sufficient = 0;
        int insufficient = 0;
        HashMap<DomesticBuildingType, BigDecimal> eaten = new HashMap<>();
        HashMap<DomesticBuildingType, BigDecimal> deficit = new HashMap<>();
        for (DomesticBuildingType type : DomesticBuildingType.values()) {
            // Example: need 100 and stock 60 give eaten 60, deficit 40, stock 0 and one
            // insufficient good; need 50 and stock 80 give eaten 50, deficit 0, stock 30 and one
            // sufficient good.
            BigDecimal need = getDailyNeed(type);
            BigDecimal stock = player.getResourcesByType(type);
            eaten.put(type, need.min(stock));
            deficit.put(type, need.subtract(stock).max(BigDecimal.ZERO));
            if (stock.compareTo(need) >= 0) {
                sufficient++;
            } else {
                insufficient++;
            }
            player.setResourcesByType(type, stock.subtract(need.min(stock)));
        }
        statistics.setFoodAmount(eaten);
        statistics.setFoodDeficit(deficit);
        rating += sufficient * DomesticBuildingFactory.RATING_GROWTH_PER_ONE_SUFFICIENT
                - insufficient * DomesticBuildingFactory.RATING_FALL_PER_ONE_INSUFFICIENT;
        // Clamped to 0..100 after both the opinion and the food terms are added.
        resources.setRating(Math.max(0, Math.min(100, rating)));

        // Goods on hand raise growth, scaled by the ideology and religion bonuses; goods lacking
        // lower it, unscaled. Dividing by DAYS_PER_MONTH makes a daily rate: a net 0.03 becomes
        // 0.001, and 1_000_000 people become 1_001_000.
        double growth = (sufficient * DomesticBuildingFactory.POPULATION_GROWTH_PER_ONE_SUFFICIENT
                * IdeologyController.getInstance().getPopulationBonus()
                * ReligionController.getInstance().getPopulationGrowthCoeff()
                - insufficient * DomesticBuildingFactory.POPULATION_FALL_PER_ONE_INSUFFICIENT) / DAYS_PER_MONTH;
        // toBigInteger drops the fraction of a person.
        BigInteger grown = new BigDecimal(population).multiply(BigDecimal.valueOf(1 + growth)).toBigInteger();
        for (PopulationSegmentType type : PopulationSegmentType.values()) {
            PopulationSegment segment = player.getSegmentByType(type);
            // Each segment is rescaled by grown over the old population and rounded half up on its
            // own: 250_000 of 1_000_000 becomes 250_250 when grown is 1_001_000. Because each
            // segment is rounded separately, the segments' sum can differ slightly from grown.
            segment.setCount(new BigDecimal(segment.getCount().multiply(grown)).divide(new BigDecimal(population), 0, RoundingMode.HALF_UP).toBigInteger());
        }
        // Written after the segments, which were scaled against the old total held in population.
        resources.setPopulation(grown);
        UpdatesListener.update(PopulationUpdated.class);
        // The statistics screen is signalled too, because foodAmount and foodDeficit changed.
        UpdatesListener.update(StatisticsUpdated.class);
    }
}
