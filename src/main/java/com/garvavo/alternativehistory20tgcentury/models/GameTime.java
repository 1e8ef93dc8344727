/*
 * A mutable holder of the game date and the two selected buttons, with plain accessors.
 * getUpdateString always targets row ID 1, so only one saved game time exists. Because the month
 * is 0-based, 0 is the first month and 11 the last, and the value can go to Calendar without
 * adjustment.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.Locale;

/**
 * The saved game date (month 0-based, as in Calendar) and the selected speed and side buttons.
 * Kept in the single row ID = 1 of GAME_TIME.
 */
public class GameTime implements Savable {
    private int year;
    private int month;
    private int day;
    private int checkedButton;
    private int sideButton;

    public GameTime(int year, int month, int day, int checkedButton, int sideButton) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.checkedButton = checkedButton;
        this.sideButton = sideButton;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getCheckedButton() {
        return checkedButton;
    }

    public void setCheckedButton(int checkedButton) {
        this.checkedButton = checkedButton;
    }

    public int getSideButton() {
        return sideButton;
    }

    public void setSideButton(int sideButton) {
        this.sideButton = sideButton;
    }

    @Override
    public String getUpdateString() {
        // Locale.US with %d keeps the digits ASCII with no grouping on any device, so a year such
        // as 1000 is written as 1000 and not 1,000. The month is stored 0-based exactly as it is
        // held.
        return String.format(Locale.US, "UPDATE GAME_TIME SET YEAR = %d, MONTH = %d, DAY = %d, " +
                "CHECKED_BUTTON = %d, SIDE_BUTTON = %d WHERE ID = 1", year, month, day, checkedButton, sideButton);
    }
}
