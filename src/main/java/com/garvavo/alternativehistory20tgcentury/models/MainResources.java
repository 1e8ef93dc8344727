/*
 * Keeps one country's gold, population and rating in memory and renders them as an UPDATE of
 * MAIN_RESOURCES keyed by the country id. Values come in through the setters and leave only
 * through getUpdateString, so a change is stored only when a caller runs that statement.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Gold (budget, its daily growth and the part that gold mines bring), population and the ruler's
 * rating of one country (row of MAIN_RESOURCES).
 */
public class MainResources implements Savable {
    private int countryId;
    /**
     * Starts at 0 and setBudget takes a primitive, so getBudget never returns null.
     */
    private Double budget = 0D;
    private double budgetGoldMine;
    private double budgetGrowth;
    /**
     * A BigInteger written as quoted text, so counts larger than a long survive the round trip.
     */
    private BigInteger population = BigInteger.ZERO;
    private double rating;

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public Double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public double getBudgetGoldMine() {
        return budgetGoldMine;
    }

    public void setBudgetGoldMine(double budgetGoldMine) {
        this.budgetGoldMine = budgetGoldMine;
    }

    public double getBudgetGrowth() {
        return budgetGrowth;
    }

    public void setBudgetGrowth(double budgetGrowth) {
        this.budgetGrowth = budgetGrowth;
    }

    public BigInteger getPopulation() {
        return population;
    }

    public void setPopulation(BigInteger population) {
        this.population = population;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    @Override
    public String getUpdateString() {
        // Locale.US keeps '.' as the decimal separator, and %f rounds to six decimals, e.g. a
        // budget of 12.3456789 is written as 12.345679.
        return String.format(Locale.US, "UPDATE MAIN_RESOURCES SET BUDGET = %f, BUDGET_GOLD_MINE = %f, " +
                        "BUDGET_GROWTH = %f, POPULATION = '%s', RATING = %f WHERE COUNTRY_ID = %d",
                budget, budgetGoldMine, budgetGrowth, population, rating, countryId);
    }
}
