/*
 * Loads every foreign country that has not been annexed, using one joined query with one row per
 * country. Each row fills a MainResources and a Country. The stored columns supply the values that
 * change during play. Name, area and travel days come from constant arrays indexed by the country
 * id. Travel days depend on the player's country, so a list built for one player country does not
 * fit another.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.CountryDistances;
import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.enums.ReligionType;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the countries other than the player's from their rows of COUNTRIES, MAIN_RESOURCES and
 * RELIGION and from the country constants.
 */
public class CountryRepository extends DatabaseRepositoryImpl {

    /**
     * Every country except the player's and the annexed ones, ordered by id.
     */
    @Override
    public List<Country> listAll(int playerCountryId) {
        // The inner joins drop any country that lacks a MAIN_RESOURCES or RELIGION row, and the
        // player id is bound as the only argument. The cursor indexes below follow this column
        // order, from 0 for C.ID to 9 for ARMY_LEFT.
        Cursor cursor = getCursor("SELECT C.ID, C.RELATIONSHIP, C.IDEOLOGY, M.BUDGET, M.BUDGET_GOLD_MINE, "
                + "M.BUDGET_GROWTH, M.POPULATION, M.RATING, R.CURRENT_RELIGION, C.ARMY_LEFT FROM COUNTRIES C "
                + "JOIN MAIN_RESOURCES M ON M.COUNTRY_ID = C.ID JOIN RELIGION R ON R.COUNTRY_ID = C.ID "
                + "WHERE C.ID <> ? AND C.ID NOT IN (SELECT COUNTRY_ID FROM ANNEXED_COUNTRIES) ORDER BY C.ID",
                new String[]{String.valueOf(playerCountryId)});
        List<Country> countries = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            MainResources mainResources = new MainResources();
            mainResources.setCountryId(id);
            mainResources.setBudget(cursor.getDouble(3));
            mainResources.setBudgetGoldMine(cursor.getDouble(4));
            mainResources.setBudgetGrowth(cursor.getDouble(5));
            // POPULATION is stored as text and parsed as a BigInteger, so a null or non-numeric
            // value throws here.
            mainResources.setPopulation(new BigInteger(cursor.getString(6)));
            mainResources.setRating(cursor.getDouble(7));

            Country country = new Country();
            country.setId(id);
            country.setName(CountryConstants.names[id]);
            country.setArea(CountryConstants.areas[id]);
            // The first index is the player's country and the second is the listed one, so the
            // value is the number of days from the player to this country.
            country.setTravellingDays(CountryDistances.distances[playerCountryId][id]);
            country.setRelationship(cursor.getDouble(1));
            // Stored names must match IdeologyType and ReligionType constants, because valueOf
            // throws IllegalArgumentException for any other text.
            country.setIdeology(IdeologyType.valueOf(cursor.getString(2)));
            country.setReligion(ReligionType.valueOf(cursor.getString(8)));
            country.setMainResources(mainResources);
            country.setArmyLeft(cursor.getDouble(9));
            countries.add(country);
        }
        closeCursor(cursor);
        return countries;
    }
}
