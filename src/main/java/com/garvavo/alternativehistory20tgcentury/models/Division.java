/*
 * Fixed once the constructor has run, with only getters. The quantity stays as text, so callers
 * must parse it before doing arithmetic; time and cooldown are plain day counts.
 */
package com.garvavo.alternativehistory20tgcentury.models;

/**
 * A group of spies or saboteurs sent to a country: how many (decimal text), how long the mission
 * takes and its cooldown.
 */
public class Division {
    private int countryId;
    private String quantity;
    private int time;
    private int cooldown;

    public Division(int countryId, int invasionId, String quantity, int side, int time, int cooldown, int start) {
        this.countryId = countryId;
        this.quantity = quantity;
        this.time = time;
        this.cooldown = cooldown;
    }

    public int getCountryId() {
        return countryId;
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
}
