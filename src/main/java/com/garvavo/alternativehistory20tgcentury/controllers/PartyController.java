/*
 * Tracks how many days each party type is still running, loaded from and saved to the PARTY table.
 * startParty charges gold, raises the rating, starts the countdown and posts a party item
 * (category 2) to the newspaper. dayChangedEvent counts every running party down by one per new
 * date, and getDaysLeft reads the countdown. save must run before reset for the countdown to
 * survive.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.PartyType;
import com.garvavo.alternativehistory20tgcentury.interfaces.PartyUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * The parties the player holds: the days each running party still lasts (0 = not running).
 */
public class PartyController implements GameControllerObserver {
    private static PartyController ourInstance;

    /**
     * Holds only types that were loaded or started; getDaysLeft treats a missing type as 0.
     */
    private final EnumMap<PartyType, Integer> daysLeft = new EnumMap<>(PartyType.class);
    private final OncePerDay day = new OncePerDay();

    public static PartyController getInstance() {
        if (ourInstance == null) {
            ourInstance = new PartyController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /** The days left of each party, as the game saved them. */
    private PartyController() {
        Cursor cursor = DatabaseHelper.getDb().rawQuery("SELECT TYPE, DAYS_LEFT FROM PARTY", null);
        while (cursor.moveToNext()) {
            // A TYPE that is not one of PartyType's names makes valueOf throw
            // IllegalArgumentException.
            daysLeft.put(PartyType.valueOf(cursor.getString(0)), cursor.getInt(1));
        }
        cursor.close();
    }

    /** Saves the days left of each party with the game. */
    public void save() {
        // Only types present in the map are written, one row each.
        for (Map.Entry<PartyType, Integer> party : daysLeft.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("TYPE", party.getKey().name());
            values.put("DAYS_LEFT", party.getValue());
            DatabaseHelper.getDb().replace("PARTY", null, values);
        }
    }

    /**
     * Holds the party when the budget pays for it: the gold goes, the ruler's rating rises (up to
     * 100) and the party runs its days; false when the gold is short.
     */
    public boolean startParty(PartyType type) {
        PlayerCountry player = PlayerCountry.getInstance();
        BigDecimal cost = BigDecimal.valueOf(type.getCost());
        // Gold is checked before anything changes, so a false result leaves the player's state
        // untouched.
        if (!player.getHaveResourcesByType(OtherResourceType.GOLD, cost)) {
            return false;
        }
        player.setResourcesByType(OtherResourceType.GOLD, player.getResourcesByType(OtherResourceType.GOLD).subtract(cost));
        MainResources resources = player.getMainResources();
        // Clamped at 100: a rating of 95 plus a party worth 10 ends at 100.
        resources.setRating(Math.min(100, resources.getRating() + type.getRating()));
        // Starting a party that is still running resets its countdown to the full length rather
        // than adding to it.
        daysLeft.put(type, type.getDays());
        NewspaperController.getInstance().addNewspaperNews(2, GameEngineController.getString(R.string.news_party, EnumTitle.of(type)));
        UpdatesListener.update(PartyUpdated.class);
        UpdatesListener.update(ResourcesUpdated.class);
        return true;
    }

    /**
     * Each running party loses a day and the parties tab is redrawn; the screen calls it too, so a
     * date is counted once.
     */
    @Override
    public void dayChangedEvent(Date currentDate) {
        if (!day.isNew(currentDate)) {
            return;
        }
        boolean changed = false;
        for (Map.Entry<PartyType, Integer> party : daysLeft.entrySet()) {
            // changed is taken before the decrement, so a party going from 1 to 0 still triggers a
            // redraw that shows it ended; Math.max keeps finished parties at 0.
            changed |= party.getValue() > 0;
            party.setValue(Math.max(0, party.getValue() - 1));
        }
        if (changed) {
            UpdatesListener.update(PartyUpdated.class);
        }
    }

    public int getDaysLeft(PartyType type) {
        // Returns 0 for a type with no entry.
        return daysLeft.getOrDefault(type, 0);
    }
}
