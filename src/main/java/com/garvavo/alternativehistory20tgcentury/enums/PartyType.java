/*
 * Each party carries a fixed gold cost, a duration in days and a rating gain, set in the
 * constructor and read through getters. For example, FESTIVAL costs 3,000 gold, runs 14 days and
 * adds 3 rating.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Parties of the country: what one costs in gold, the days it runs and the ruler's rating it adds.
 */
public enum PartyType {
    BALL(1_000, 7, 1),
    FESTIVAL(3_000, 14, 3),
    PARADE(6_000, 30, 5);

    private final int cost;
    private final int days;
    private final int rating;

    PartyType(int cost, int days, int rating) {
        this.cost = cost;
        this.days = days;
        this.rating = rating;
    }

    public int getCost() {
        return cost;
    }

    public int getDays() {
        return days;
    }

    public int getRating() {
        return rating;
    }
}
