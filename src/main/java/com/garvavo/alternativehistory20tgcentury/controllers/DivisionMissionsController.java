/*
 * Base for controllers that send divisions of one MilitaryActionType to other countries; each
 * subclass passes its type to the constructor. The constructor loads that type's rows from
 * DIVISION_ON_WAY, and save rewrites them. Each division gets a MilitaryAction that goes into the
 * action list, is keyed to the division in a map and is shown as a map movement;
 * cancelMilitaryAction and dayChangedEvent undo all three. When the action list reports an action
 * finished, the subclass's report turns the action and its division into text for the news and the
 * newspaper.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.CountryDistances;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryActionsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The divisions (spies, saboteurs) the player has sent to other countries, each one a military
 * action counted down once per game day and saved in DIVISION_ON_WAY. Shared by the spies and
 * saboteur controllers.
 */
public abstract class DivisionMissionsController implements GameControllerObserver {

    private final MilitaryActionType type;
    /**
     * The same MilitaryAction objects are entries here and keys in divisions, so the two must
     * change together.
     */
    final MilitaryActionList actions = new MilitaryActionList();
    final Map<MilitaryAction, Division> divisions = new ConcurrentHashMap<>();
    /**
     * Per-instance counter that starts at 0 and is pre-incremented, so the first id is 1. It is
     * not saved, so loaded missions are numbered afresh.
     */
    private int lastUniqueId;

    /** The divisions of this type on a mission, as the game saved them. */
    DivisionMissionsController(MilitaryActionType type) {
        this.type = type;
        // Rows of other types belong to other subclasses and are left alone.
        Cursor cursor = DatabaseHelper.getDb().rawQuery("SELECT COUNTRY_ID, QUANTITY, DAYS_LEFT, TOTAL_DAYS FROM DIVISION_ON_WAY WHERE TYPE = ?",
                new String[]{type.name()});
        while (cursor.moveToNext()) {
            // The saved DAYS_LEFT becomes the mission's days left, so a loaded mission resumes
            // where it stopped.
            addDivision(new Division(cursor.getInt(0), 0, cursor.getString(1), 1, cursor.getInt(3), 0, 1), cursor.getInt(2));
        }
        cursor.close();
    }

    /** Saves the divisions of this type on a mission, with their days left, with the game. */
    public void save() {
        // Deletes, then inserts, so the table ends with exactly the current divisions of this
        // type; finished and cancelled ones are gone.
        DatabaseHelper.getDb().delete("DIVISION_ON_WAY", "TYPE = ?", new String[]{type.name()});
        for (Map.Entry<MilitaryAction, Division> division : divisions.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("TYPE", type.name());
            values.put("COUNTRY_ID", division.getValue().getCountryId());
            values.put("QUANTITY", division.getValue().getQuantity());
            values.put("DAYS_LEFT", division.getKey().getDaysLeft());
            values.put("TOTAL_DAYS", division.getValue().getTime());
            DatabaseHelper.getDb().insert("DIVISION_ON_WAY", null, values);
        }
    }

    /**
     * What the division whose time is up did in its country, as the news tell it.
     */
    abstract String report(MilitaryAction action, Division division);

    /**
     * Days until a division sent to the country arrives: a quarter of its distance, at least two.
     */
    public int getReportTime(int countryId) {
        // Uses integer division: distance 7 gives 1, which is raised to 2, and distance 40 gives
        // 10.
        return Math.max(2, CountryDistances.distances[PlayerCountry.getInstance().getId()][countryId] / 4);
    }

    /** Members of all divisions on a mission. */
    public BigInteger getWorking() {
        BigInteger working = BigInteger.ZERO;
        for (Division division : divisions.values()) {
            // Quantity is kept as a decimal string and parsed here; BigInteger keeps large totals
            // exact.
            working = working.add(new BigInteger(division.getQuantity()));
        }
        return working;
    }

    public void sendDivision(Division division) {
        // A new mission starts with its full time left.
        addDivision(division, division.getTime());
        UpdatesListener.update(MilitaryActionsUpdated.class);
    }

    private void addDivision(Division division, int daysLeft) {
        MilitaryAction action = new MilitaryAction();
        action.setType(type);
        action.setCountryId(division.getCountryId());
        action.setCountryName(ResByName.stringById(division.getCountryId()));
        // The finish date is worked out from daysLeft at the moment the action is added.
        action.setFinishDate(CalendarController.getInstance().getFormatTime(daysLeft));
        action.setUniqueId(++lastUniqueId);
        action.setDaysLeft(daysLeft);
        action.setTotalDays(division.getTime());
        divisions.put(action, division);
        actions.getActions().add(action);
        MapController.getInstance().addMovement(action);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    /** Calls the division home before its time is up. */
    public void cancelMilitaryAction(MilitaryAction action) {
        // Undoes all three records that addDivision made. The map movement is removed by country
        // and type, not by this action.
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
        // Only actions the list returns as finished for this date are handled. Each is taken off
        // the map and out of divisions, and the removed division goes to report.
        for (MilitaryAction action : actions.dayChanged(date)) {
            MapController.getInstance().deleteMovement(action.getCountryId(), type);
            String message = report(action, divisions.remove(action));
            NewsController.getInstance().addNews(message, 100);
            NewspaperController.getInstance().addNewspaperNews(0, message);
        }
    }
}
