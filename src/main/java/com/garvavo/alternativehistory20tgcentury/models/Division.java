package com.garvavo.alternativehistory20tgcentury.models;

/**
 * A group of spies or saboteurs sent to a country: how many (decimal text), on which side, how
 * long the mission takes, its cooldown and the day it started.
 */
public class Division {
    private int countryId;
    private int invasionId;
    private String quantity;
    private int side;
    private int time;
    private int cooldown;
    private int start;

    public Division(int countryId, int invasionId, String quantity, int side, int time, int cooldown, int start) {
        this.countryId = countryId;
        this.invasionId = invasionId;
        this.quantity = quantity;
        this.side = side;
        this.time = time;
        this.cooldown = cooldown;
        this.start = start;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getInvasionId() {
        return invasionId;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getTime() {
        return time;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getStart() {
        return start;
    }
}
