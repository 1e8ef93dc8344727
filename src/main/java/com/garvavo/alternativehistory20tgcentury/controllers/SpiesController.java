package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.CountryDistances;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryActionsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton holding the player's spies on their way. Spies travel to the country and report back
 * after the report time; each spy costs gold per day of it.
 */
public class SpiesController implements GameControllerObserver {

    private static final BigDecimal COST_PER_SPY_PER_DAY = new BigDecimal("0.5");

    private static SpiesController ourInstance = null;

    private final MilitaryActionList actions = new MilitaryActionList();
    private final Map<MilitaryAction, Division> divisions = new ConcurrentHashMap<>();
    private int lastUniqueId;

    public static SpiesController getInstance() {
        if (ourInstance == null) {
            ourInstance = new SpiesController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * Days until spies sent to the country report: a quarter of its distance, at least two.
     */
    public int getReportTime(int countryId) {
        return Math.max(2, CountryDistances.distances[PlayerCountry.getInstance().getId()][countryId] / 4);
    }

    public BigDecimal getCostPerSpy(int reportTime) {
        return COST_PER_SPY_PER_DAY.multiply(BigDecimal.valueOf(reportTime));
    }

    public BigInteger getWorkingSpies() {
        BigInteger working = BigInteger.ZERO;
        for (Division division : divisions.values()) {
            working = working.add(new BigInteger(division.getQuantity()));
        }
        return working;
    }

    /** Spies that are not on a mission. */
    public BigInteger getMaxSpies() {
        return PlayerCountry.getInstance().getSegmentByType(PopulationSegmentType.SPIES).getCount().subtract(getWorkingSpies());
    }

    public void sendDivision(Division division) {
        MilitaryAction action = new MilitaryAction();
        action.setType(MilitaryActionType.ESPIONAGE);
        action.setCountryId(division.getCountryId());
        action.setCountryName(ResByName.stringById(division.getCountryId()));
        action.setFinishDate(CalendarController.getInstance().getFormatTime(division.getTime()));
        action.setUniqueId(++lastUniqueId);
        action.setDaysLeft(division.getTime());
        action.setTotalDays(division.getTime());
        divisions.put(action, division);
        actions.getActions().add(action);
        UpdatesListener.update(MilitaryActionsUpdated.class);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    /** Calls the spies home before they report. */
    public void cancelMilitaryAction(MilitaryAction action) {
        divisions.remove(action);
        actions.remove(action);
    }

    /**
     * Counts the missions down once per game date; spies whose time is up report.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        for (MilitaryAction action : actions.dayChanged(date)) {
            divisions.remove(action);
            String message = GameEngineController.getContext().getString(R.string.news_spies_report, action.getCountryName());
            NewsController.getInstance().addNews(message, 100);
            NewspaperController.getInstance().addNewspaperNews(0, message);
        }
    }
}
