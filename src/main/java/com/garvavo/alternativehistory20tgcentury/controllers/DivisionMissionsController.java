package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.CountryDistances;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryActionsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The divisions (spies, saboteurs) the player has sent to other countries, each one a military
 * action counted down once per game day. Shared by the spies and saboteur controllers.
 */
public abstract class DivisionMissionsController implements GameControllerObserver {

    private final MilitaryActionType type;
    final MilitaryActionList actions = new MilitaryActionList();
    final Map<MilitaryAction, Division> divisions = new ConcurrentHashMap<>();
    private int lastUniqueId;

    DivisionMissionsController(MilitaryActionType type) {
        this.type = type;
    }

    /**
     * What the division whose time is up did in its country, as the news tell it.
     */
    abstract String report(MilitaryAction action, Division division);

    /**
     * Days until a division sent to the country arrives: a quarter of its distance, at least two.
     */
    public int getReportTime(int countryId) {
        return Math.max(2, CountryDistances.distances[PlayerCountry.getInstance().getId()][countryId] / 4);
    }

    /** Members of all divisions on a mission. */
    public BigInteger getWorking() {
        BigInteger working = BigInteger.ZERO;
        for (Division division : divisions.values()) {
            working = working.add(new BigInteger(division.getQuantity()));
        }
        return working;
    }

    public void sendDivision(Division division) {
        MilitaryAction action = new MilitaryAction();
        action.setType(type);
        action.setCountryId(division.getCountryId());
        action.setCountryName(ResByName.stringById(division.getCountryId()));
        action.setFinishDate(CalendarController.getInstance().getFormatTime(division.getTime()));
        action.setUniqueId(++lastUniqueId);
        action.setDaysLeft(division.getTime());
        action.setTotalDays(division.getTime());
        divisions.put(action, division);
        actions.getActions().add(action);
        MapController.getInstance().addMovement(action);
        UpdatesListener.update(MilitaryActionsUpdated.class);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    /** Calls the division home before its time is up. */
    public void cancelMilitaryAction(MilitaryAction action) {
        divisions.remove(action);
        actions.remove(action);
        MapController.getInstance().deleteMovement(action.getCountryId(), type);
    }

    /**
     * Counts the missions down once per game date; the news tell of the divisions whose time is up,
     * and they leave the map.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        for (MilitaryAction action : actions.dayChanged(date)) {
            MapController.getInstance().deleteMovement(action.getCountryId(), type);
            String message = report(action, divisions.remove(action));
            NewsController.getInstance().addNews(message, 100);
            NewspaperController.getInstance().addNewspaperNews(0, message);
        }
    }
}
