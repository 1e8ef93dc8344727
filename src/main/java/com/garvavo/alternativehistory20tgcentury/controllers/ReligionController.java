/*
 * Keeps the player's religion record, loaded for the player's country id, and turns it into
 * multipliers that other controllers read. Each coefficient getter returns the religion's factory
 * value only while that religion is current and no change is pending; otherwise it returns 1.
 * changeReligion starts a countdown, and dayChangedEvent lowers it once per game date, saving
 * after each step and notifying ReligionUpdated listeners. When the count reaches zero the bonus
 * takes effect and the mission is reported.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.ReligionType;
import com.garvavo.alternativehistory20tgcentury.factories.ReligionFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ReligionUpdated;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.Religion;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseRepositoryImpl;
import com.garvavo.alternativehistory20tgcentury.repository.ReligionRepository;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Singleton holding the player's religion. Its bonus (ReligionFactory) applies once a change of
 * religion has run its days: Buddhism produces faster, Judaism builds faster, Islam grows the
 * population faster.
 */
public class ReligionController implements GameControllerObserver {

    /** Days a change of religion takes. */
    public static final int CHANGE_DAYS = 30;

    /**
     * reset clears this, so the next getInstance reloads the religion from the database.
     */
    private static ReligionController ourInstance = null;

    private final Religion religion;
    /**
     * Guards dayChangedEvent so that several events for the same date count only one day.
     */
    private final OncePerDay day = new OncePerDay();

    public static ReligionController getInstance() {
        if (ourInstance == null) {
            ourInstance = new ReligionController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    private ReligionController() {
        // PlayerCountry must already be loaded, because its id selects the record.
        religion = new ReligionRepository().load(PlayerCountry.getInstance().getId());
    }

    /** Multiplier of the speed of production. */
    public BigDecimal getProductionSpeedCoeff() {
        return coefficient(ReligionType.BUDDHISM, ReligionFactory.BUDDHISM_GOODS_PRODUCTION_SPEED_COEFF);
    }

    /** What the religion adds to the speed of food and resource production (0.05 is 5%). */
    public BigDecimal getFoodAndResourcesSpeed() {
        // Example: a coefficient of 1.05 gives 0.05; any religion other than active Buddhism gives
        // 1 − 1 = 0.
        return getProductionSpeedCoeff().subtract(BigDecimal.ONE);
    }

    /** Multiplier of the speed of construction. */
    public BigDecimal getBuildSpeedCoeff() {
        return coefficient(ReligionType.JUDAISM, ReligionFactory.JUDAISM_BUILD_SPEED_COEFF);
    }

    /** Multiplier of the population growth. */
    public double getPopulationGrowthCoeff() {
        return coefficient(ReligionType.ISLAM, ReligionFactory.ISLAM_POPULATION_GROWTH_COEFF).doubleValue();
    }

    public Religion getReligion() {
        return religion;
    }

    /**
     * Starts the change to another religion: it takes CHANGE_DAYS days, without any religion's
     * bonus meanwhile. Saved at once.
     */
    public void changeReligion(ReligionType type) {
        religion.setCurrentReligion(type);
        // Choosing the current religion again still restarts the full 30-day countdown and
        // suspends its bonus.
        religion.setDaysToReligionChange(CHANGE_DAYS);
        new DatabaseRepositoryImpl().update(religion);
        UpdatesListener.update(ReligionUpdated.class);
    }

    /** Multiplier of the price of every good the player sells. */
    public BigDecimal getSellPriceCoeff() {
        return coefficient(ReligionType.CHRISTIANITY, ReligionFactory.CHRISTIANITY_BASE_SELL_PRICE_COEFF);
    }

    private BigDecimal coefficient(ReligionType type, double value) {
        // Example: Judaism with 3 days left still makes getBuildSpeedCoeff return ONE; the factory
        // value applies only once the count is 0.
        if (religion.getCurrentReligion() == type && religion.getDaysToReligionChange() == 0) {
            return BigDecimal.valueOf(value);
        }
        return BigDecimal.ONE;
    }

    /**
     * Counts a change of religion down once per game date, saves it and tells the screens; the
     * end of a change completes the RELIGION achievement.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // The zero check keeps an idle countdown from going negative and from being saved every
        // day.
        if (!day.isNew(date) || religion.getDaysToReligionChange() == 0) {
            return;
        }
        religion.setDaysToReligionChange(religion.getDaysToReligionChange() - 1);
        new DatabaseRepositoryImpl().update(religion);
        // True only on the day the count drops from 1 to 0, so the mission is checked once per
        // change.
        if (religion.getDaysToReligionChange() == 0) {
            MissionsController.getInstance().checkMissionForCompletion(MissionType.RELIGION, MissionType.RELIGION.name(), 1);
        }
        UpdatesListener.update(ReligionUpdated.class);
    }
}
