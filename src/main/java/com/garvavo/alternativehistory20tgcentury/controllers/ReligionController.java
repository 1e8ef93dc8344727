package com.garvavo.alternativehistory20tgcentury.controllers;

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
 * religion has run its days: Buddhism produces faster, Judaism builds faster.
 */
public class ReligionController implements GameControllerObserver {

    private static ReligionController ourInstance = null;

    private final Religion religion;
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
        religion = new ReligionRepository().load(PlayerCountry.getInstance().getId());
    }

    /** Multiplier of the speed of production. */
    public BigDecimal getProductionSpeedCoeff() {
        return coefficient(ReligionType.BUDDHISM, ReligionFactory.BUDDHISM_GOODS_PRODUCTION_SPEED_COEFF);
    }

    /** What the religion adds to the speed of food and resource production (0.05 is 5%). */
    public BigDecimal getFoodAndResourcesSpeed() {
        return getProductionSpeedCoeff().subtract(BigDecimal.ONE);
    }

    /** Multiplier of the speed of construction. */
    public BigDecimal getBuildSpeedCoeff() {
        return coefficient(ReligionType.JUDAISM, ReligionFactory.JUDAISM_BUILD_SPEED_COEFF);
    }

    /** Multiplier of the price of every good the player sells. */
    public BigDecimal getSellPriceCoeff() {
        return coefficient(ReligionType.CHRISTIANITY, ReligionFactory.CHRISTIANITY_BASE_SELL_PRICE_COEFF);
    }

    private BigDecimal coefficient(ReligionType type, double value) {
        if (religion.getCurrentReligion() == type && religion.getDaysToReligionChange() == 0) {
            return BigDecimal.valueOf(value);
        }
        return BigDecimal.ONE;
    }

    /**
     * Counts a change of religion down once per game date and saves it.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        if (!day.isNew(date) || religion.getDaysToReligionChange() == 0) {
            return;
        }
        religion.setDaysToReligionChange(religion.getDaysToReligionChange() - 1);
        new DatabaseRepositoryImpl().update(religion);
        if (religion.getDaysToReligionChange() == 0) {
            UpdatesListener.update(ReligionUpdated.class);
        }
    }
}
