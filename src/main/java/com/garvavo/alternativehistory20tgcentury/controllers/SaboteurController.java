package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.CountryDistances;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryActionsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.DateFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton holding the player's saboteurs on their way. When their time is up each saboteur
 * destroys one point of the country's military potential; after a sending, no saboteurs can be sent
 * until the division's cooldown has passed.
 */
public class SaboteurController implements GameControllerObserver {

    private static final BigDecimal COST_PER_SABOTEUR_PER_DAY = new BigDecimal("1");

    private static SaboteurController ourInstance = null;

    private final MilitaryActionList actions = new MilitaryActionList();
    private final Map<MilitaryAction, Division> divisions = new ConcurrentHashMap<>();
    private int lastUniqueId;
    private int cooldownTime;
    private String lastDay = CalendarController.getInstance().getCurrentDateString();

    public static SaboteurController getInstance() {
        if (ourInstance == null) {
            ourInstance = new SaboteurController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /** Days before saboteurs can be sent again. */
    public int getCooldownTime() {
        return cooldownTime;
    }

    /**
     * Days until saboteurs sent to the country strike: a quarter of its distance, at least two.
     */
    public int getReportTime(int countryId) {
        return Math.max(2, CountryDistances.distances[PlayerCountry.getInstance().getId()][countryId] / 4);
    }

    public BigDecimal getCostPerSaboteur(int reportTime) {
        return COST_PER_SABOTEUR_PER_DAY.multiply(BigDecimal.valueOf(reportTime));
    }

    public BigInteger getWorkingSaboteurs() {
        BigInteger working = BigInteger.ZERO;
        for (Division division : divisions.values()) {
            working = working.add(new BigInteger(division.getQuantity()));
        }
        return working;
    }

    /** Saboteurs that are not on a mission. */
    public BigInteger getMaxSaboteurs() {
        return PlayerCountry.getInstance().getSegmentByType(PopulationSegmentType.SABOTEURS).getCount().subtract(getWorkingSaboteurs());
    }

    public void sendDivision(Division division) {
        MilitaryAction action = new MilitaryAction();
        action.setType(MilitaryActionType.SABOTEUR);
        action.setCountryId(division.getCountryId());
        action.setCountryName(ResByName.stringById(division.getCountryId()));
        action.setFinishDate(CalendarController.getInstance().getFormatTime(division.getTime()));
        action.setUniqueId(++lastUniqueId);
        action.setDaysLeft(division.getTime());
        action.setTotalDays(division.getTime());
        divisions.put(action, division);
        actions.getActions().add(action);
        cooldownTime = division.getCooldown();
        UpdatesListener.update(MilitaryActionsUpdated.class);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    /** Calls the saboteurs home before they strike. */
    public void cancelMilitaryAction(MilitaryAction action) {
        divisions.remove(action);
        actions.remove(action);
    }

    /**
     * Once per game date: counts the cooldown and the missions down; saboteurs whose time is up
     * strike.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        String day = DateFormatHelper.formatDate(date);
        if (!day.equals(lastDay) && cooldownTime > 0) {
            cooldownTime--;
        }
        lastDay = day;
        for (MilitaryAction action : actions.dayChanged(date)) {
            Division division = divisions.remove(action);
            Country country = CountriesController.getInstance().getCountryById(action.getCountryId());
            if (country != null) {
                country.setMilitaryTotalPotential(country.getMilitaryTotalPotential()
                        .subtract(new BigInteger(division.getQuantity())).max(BigInteger.ZERO));
            }
            String message = GameEngineController.getContext().getString(R.string.news_saboteurs_struck, action.getCountryName());
            NewsController.getInstance().addNews(message, 100);
            NewspaperController.getInstance().addNewspaperNews(0, message);
        }
    }
}
