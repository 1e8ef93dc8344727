/*
 * Keeps the computer countries from CountryRepository, with the player's country left out, in id
 * order and in a copy sorted by translated name. Strength comes from the static CountryConstants
 * building tables, not from stored units. Potential sums building counts times per-building
 * potential, scaled by the share of army left and doubled after the unit replacement date. Losses
 * shrink that share and are saved. Resources are caught up lazily from each country's last update
 * day, and annexing or freeing removes or re-adds countries and rebuilds the sorted copy.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.Context;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyUnitFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyPotentialUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.repository.CountryRepository;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * The countries other than the player's: loaded from the database, their army potential from
 * their military buildings, their gold and population growing with the game days.
 */
public class CountriesController {
    /** Potential of one military building: stable, barracks, shipyard, forge, workshop, aerodrome. */
    private static final int[] BUILDING_POTENTIAL = {5000, 1000, 3000, 800, 1500, 4000};
    /**
     * A country with 4 gold mines gains 20 gold per game day.
     */
    private static final double GOLD_PER_MINE_PER_DAY = 5;
    /**
     * Growth is applied linearly over the elapsed days, without compounding. For example,
     * 1,000,000 people over 100 days gain 3,000.
     */
    private static final double POPULATION_GROWTH_PER_DAY = 0.00003;
    /**
     * FossilBuildingType names in the column order of CountryConstants.availableFossilResources.
     */
    private static final String[] DEPOSIT_BUILDINGS = {"GOLD_MINE", "IRON_MINE", "COPPER_MINE",
            "PLUMBUM_MINE", "OIL_MINE", "ALUMINUM_MINE", "RUBBER_MINE", "SAWMILL", "QUARRY"};

    private static CountriesController ourInstance;

    /** By id; an annexed country leaves it. */
    private final List<Country> countries;
    /** By translated name. */
    private List<Country> sortedCountries;
    /** Game day (CalendarController.getDaysPassed) of each country's last resources update. */
    private final int[] lastResourcesUpdate = new int[CountryConstants.names.length];

    public static CountriesController getInstance() {
        if (ourInstance == null) {
            ourInstance = new CountriesController();
        }
        return ourInstance;
    }

    private CountriesController() {
        countries = new CountryRepository().listAll(DatabaseHelper.getPlayerCountryId());
        for (Country country : countries) {
            // The array is indexed by country id, so every id must be below
            // CountryConstants.names.length. Each loaded country starts its resource clock at
            // today's game day and gets its potential without notifying listeners.
            lastResourcesUpdate[country.getId()] = CalendarController.getInstance().getDaysPassed();
            updateCountryArmy(country, false);
        }
        updateAllCountryNameTrans();
    }

    /**
     * Drops the instance; the next getInstance reloads the countries (after a new game).
     */
    public void reset() {
        ourInstance = null;
    }

    /**
     * This is the live id-ordered list, not a copy, so changes made through it affect this
     * controller.
     */
    public List<Country> getCountryNonSort() {
        return countries;
    }

    /**
     * The sorted list is replaced by a new one on every re-sort, so a caller holding an older list
     * keeps the old order.
     */
    public List<Country> getCountries() {
        return sortedCountries;
    }

    public List<Country> getNonBarbarianCountries() {
        List<Country> list = new ArrayList<>();
        for (Country country : countries) {
            if (!country.isBarbarian()) {
                list.add(country);
            }
        }
        return list;
    }

    /**
     * Null for the player's country and for an id that is no country (e.g. an annexed one).
     */
    public Country getCountryById(int countryId) {
        for (Country country : countries) {
            if (country.getId() == countryId) {
                return country;
            }
        }
        return null;
    }

    /**
     * Sorts the countries again by their names in the current language.
     */
    public void updateAllCountryNameTrans() {
        Context context = GameEngineController.getContext();
        // A new copy is sorted, so the id-ordered list stays as it is. The comparator looks up the
        // string resource of both names on every comparison.
        sortedCountries = new ArrayList<>(countries);
        Collections.sort(sortedCountries, (first, second) ->
                ResByName.stringByName(first.getName(), context.getPackageName(), context)
                        .compareTo(ResByName.stringByName(second.getName(), context.getPackageName(), context)));
    }

    public void updateAllCountryArmy() {
        for (Country country : countries) {
            updateCountryArmy(country, false);
        }
    }

    /**
     * Potential of the country's start military buildings, for the share of its army left; their
     * units are twice as strong once the units are replaced (end of 1938). notify tells the
     * ArmyPotentialUpdated screens.
     */
    public void updateCountryArmy(Country country, boolean notify) {
        long potential = 0;
        for (int i = 0; i < BUILDING_POTENTIAL.length; i++) {
            // For example, 2 stables and 3 barracks give 2*5000 + 3*1000 = 13000. The cast to long
            // keeps large products from overflowing an int.
            potential += (long) CountryConstants.militaryBuildings[country.getId()][i] * BUILDING_POTENTIAL[i];
        }
        if (!CalendarController.getInstance().isBeforeReplaceUnitDate()) {
            potential *= 2;
        }
        // The potential is then scaled by the share of army left and rounded, so 26000 with 0.5
        // left becomes 13000.
        country.setMilitaryTotalPotential(BigInteger.valueOf(Math.round(potential * country.getArmyLeft())));
        if (notify) {
            UpdatesListener.update(ArmyPotentialUpdated.class);
        }
    }

    /**
     * The country's units by type: the potential of each military building, for the share of its
     * army left, in the units that the building drafts (ArmyBuildingFactory.getDraftBuildings),
     * shared evenly by the types that one building drafts.
     */
    public HashMap<ArmyUnitType, BigInteger> getArmy(Country country) {
        HashMap<ArmyUnitType, BigInteger> army = new HashMap<>();
        for (ArmyUnitType type : ArmyUnitType.values()) {
            // building.ordinal() indexes both militaryBuildings and BUILDING_POTENTIAL, so the
            // order of ArmyBuildType must match their columns.
            ArmyBuildType building = ArmyBuildingFactory.getDraftBuildings(type);
            int sharing = 0;
            for (ArmyUnitType other : ArmyUnitType.values()) {
                sharing += ArmyBuildingFactory.getDraftBuildings(other) == building ? 1 : 0;
            }
            // For example, if two unit types share the barracks and a country has 3 barracks with
            // its whole army left, each type gets 3*1000/2 = 1500 potential. That figure is then
            // divided by the unit's default health to give a count.
            double potential = CountryConstants.militaryBuildings[country.getId()][building.ordinal()]
                    * BUILDING_POTENTIAL[building.ordinal()] * country.getArmyLeft() / sharing;
            army.put(type, BigInteger.valueOf(Math.round(potential / ArmyUnitFactory.getDefaultHealthForType(type))));
        }
        return army;
    }

    /**
     * The country loses this share of the army it has left (a battle, saboteurs); saved at once.
     */
    public void loseArmy(Country country, double share) {
        // Losses compound, so losing half twice leaves a quarter of the army.
        country.setArmyLeft(country.getArmyLeft() * (1 - share));
        // The new share is written straight to COUNTRIES, and then the potential is recomputed and
        // ArmyPotentialUpdated is sent.
        DatabaseHelper.getDb().execSQL("UPDATE COUNTRIES SET ARMY_LEFT = ? WHERE ID = ?",
                new Object[]{country.getArmyLeft(), country.getId()});
        updateCountryArmy(country, true);
    }

    /**
     * The annexed country leaves the countries of the game.
     */
    public void removeCountry(Country country) {
        // List.remove matches the country by equality, and rebuilding the sorted copy drops it
        // from the sorted list as well.
        countries.remove(country);
        updateAllCountryNameTrans();
    }

    /**
     * The freed country comes back among the countries of the game, as it was saved.
     */
    public void addCountry(int countryId) {
        // The whole list is read again and only the country with the matching id is kept. Its
        // resource clock is reset to today, so no backlog of days is paid out for the time it was
        // annexed.
        for (Country country : new CountryRepository().listAll(DatabaseHelper.getPlayerCountryId())) {
            if (country.getId() == countryId) {
                lastResourcesUpdate[countryId] = CalendarController.getInstance().getDaysPassed();
                updateCountryArmy(country, false);
                countries.add(country);
            }
        }
        // The list is sorted by id again because the country was appended at the end.
        countries.sort((first, second) -> first.getId() - second.getId());
        updateAllCountryNameTrans();
    }

    /**
     * The units of every country are replaced by stronger ones.
     */
    public void updateStrengthArmyUnit() {
        // updateCountryArmy reads isBeforeReplaceUnitDate for the new strength. Each country is
        // recomputed without its own notice, and screens get a single ArmyPotentialUpdated.
        updateAllCountryArmy();
        UpdatesListener.update(ArmyPotentialUpdated.class);
    }

    /**
     * Adds the gold of the country's gold mines and its population growth for the game days since
     * its last update; save writes its resources to the database.
     */
    public void updateCountryResources(Country country, boolean save) {
        int today = CalendarController.getInstance().getDaysPassed();
        // The clock moves to today even when days is zero or save is false, so the same days are
        // never counted twice.
        int days = today - lastResourcesUpdate[country.getId()];
        lastResourcesUpdate[country.getId()] = today;
        MainResources resources = country.getMainResources();
        double income = CountryConstants.fossilBuildings[country.getId()][3] * GOLD_PER_MINE_PER_DAY;
        // The daily income is written as both the gold-mine budget and the growth budget on every
        // call, even when no day has passed.
        resources.setBudgetGoldMine(income);
        resources.setBudgetGrowth(income);
        if (days > 0) {
            // For example, 20 gold a day over 3 elapsed days adds 60 to the budget.
            resources.setBudget(resources.getBudget() + income * days);
            BigDecimal population = new BigDecimal(resources.getPopulation());
            // toBigInteger truncates the result, so 10,000 people over one day would gain 0.3 and
            // end up with no growth.
            resources.setPopulation(population.add(population.multiply(
                    BigDecimal.valueOf(POPULATION_GROWTH_PER_DAY * days))).toBigInteger());
        }
        if (save) {
            DatabaseHelper.update(resources.getUpdateString());
        }
    }

    /**
     * Yearly: every country spends the gold it has gathered.
     */
    public void removeAllCountryRes() {
        for (Country country : countries) {
            // The backlog is added and the clock moved to today first, so the gold that is zeroed
            // includes everything earned up to now.
            updateCountryResources(country, false);
            country.getMainResources().setBudget(0);
            DatabaseHelper.update(country.getMainResources().getUpdateString());
        }
    }

    /**
     * The country takes the player's ideology (a successful ideology campaign).
     */
    public void updateIdeology(int countryId) {
        Country country = getCountryById(countryId);
        // Copies the player's current ideology from IdeologyController and writes the country row
        // straight away.
        country.setIdeology(IdeologyController.getInstance().getIdeology().getCurrentIdeology());
        DatabaseHelper.update(country.getUpdateString());
    }

    /**
     * Deposits of the country by fossil building type; onlyAvailable leaves out the missing ones.
     */
    public EnumMap<FossilBuildingType, Boolean> getAvailableFossilResources(int countryId, boolean onlyAvailable) {
        EnumMap<FossilBuildingType, Boolean> resources = new EnumMap<>(FossilBuildingType.class);
        // i is both the column of availableFossilResources and the index of the matching building
        // name, so the two must keep the same order.
        for (int i = 0; i < DEPOSIT_BUILDINGS.length; i++) {
            boolean available = CountryConstants.availableFossilResources[countryId][i];
            // With onlyAvailable false, every deposit type is present and mapped to false where it
            // is missing. With true, only types mapped to true appear.
            if (available || !onlyAvailable) {
                resources.put(FossilBuildingType.valueOf(DEPOSIT_BUILDINGS[i]), available);
            }
        }
        return resources;
    }
}
