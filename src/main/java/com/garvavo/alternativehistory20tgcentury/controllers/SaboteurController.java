/*
 * Extends DivisionMissionsController for SABOTEUR actions and adds a send cooldown, read from and
 * written to row ID 1 of EVENT. sendDivision stores the division's cooldown before the parent
 * sends it. dayChangedEvent lowers the cooldown by one per new game date, then lets the parent
 * advance the missions. When a mission ends, report applies the damage to the target country and
 * returns the news text.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * Singleton holding the player's saboteurs on their way; they strike the country's army when their
 * time is up. After
 * a sending, no saboteurs can be sent until the division's cooldown has passed (saved in EVENT).
 */
public class SaboteurController extends DivisionMissionsController {

    /**
     * getCostPerSaboteur multiplies this by the report time, so 7 days cost 7 per saboteur.
     */
    private static final BigDecimal COST_PER_SABOTEUR_PER_DAY = new BigDecimal("1");
    /** Saboteurs that destroy half of an army. */
    private static final double SABOTEURS_FOR_HALF = 100;

    private static SaboteurController ourInstance = null;

    /**
     * Stays 0 when EVENT has no row 1, which means saboteurs can be sent at once.
     */
    private int cooldownTime;
    private final OncePerDay day = new OncePerDay();

    private SaboteurController() {
        super(MilitaryActionType.SABOTEUR);
        Cursor cursor = DatabaseHelper.getDb().rawQuery("SELECT SABOTEURS_COOLDOWN FROM EVENT WHERE ID = 1", null);
        if (cursor.moveToFirst()) {
            cooldownTime = cursor.getInt(0);
        }
        cursor.close();
    }

    /** Saves the saboteurs on a mission and the days before they can be sent again. */
    @Override
    public void save() {
        super.save();
        ContentValues values = new ContentValues();
        values.put("SABOTEURS_COOLDOWN", cooldownTime);
        DatabaseHelper.getDb().update("EVENT", values, "ID = 1", null);
    }

    /**
     * The saboteurs lower the country's army by the share n / (n + 100) of n saboteurs.
     */
    @Override
    String report(MilitaryAction action, Division division) {
        // The quantity is held as a numeric string; parseDouble throws NumberFormatException on
        // anything else.
        double saboteurs = Double.parseDouble(division.getQuantity());
        // Example: 50 saboteurs give 50 / 150 ≈ 0.33, reported as 33; the share approaches 1 but
        // never reaches it.
        double share = saboteurs / (saboteurs + SABOTEURS_FOR_HALF);
        Country country = CountriesController.getInstance().getCountryById(action.getCountryId());
        // A target that no longer exists takes no damage, but the news text is still returned.
        if (country != null) {
            CountriesController.getInstance().loseArmy(country, share);
        }
        return GameEngineController.getString(R.string.news_saboteurs_struck, action.getCountryName(),
                Math.round(share * 100));
    }

    public static SaboteurController getInstance() {
        if (ourInstance == null) {
            ourInstance = new SaboteurController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /** Saboteurs on a mission. */
    public BigInteger getWorkingSaboteurs() {
        return getWorking();
    }

    /** Days before saboteurs can be sent again. */
    public int getCooldownTime() {
        return cooldownTime;
    }

    public BigDecimal getCostPerSaboteur(int reportTime) {
        return COST_PER_SABOTEUR_PER_DAY.multiply(BigDecimal.valueOf(reportTime));
    }

    /** Saboteurs that are not on a mission. */
    public BigInteger getMaxSaboteurs() {
        // Saboteurs already out are subtracted from the segment's total: 120 with 30 out leaves
        // 90.
        return PlayerCountry.getInstance().getSegmentByType(PopulationSegmentType.SABOTEURS).getCount().subtract(getWorking());
    }

    @Override
    public void sendDivision(Division division) {
        // Set before the parent call, so it replaces any days left rather than adding to them.
        cooldownTime = division.getCooldown();
        super.sendDivision(division);
    }

    /**
     * Once per game date: counts the cooldown and the missions down; saboteurs whose time is up
     * strike.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // OncePerDay guards only the cooldown; the parent call runs on every event, whatever the
        // date.
        if (day.isNew(date) && cooldownTime > 0) {
            cooldownTime--;
        }
        super.dayChangedEvent(date);
    }
}
