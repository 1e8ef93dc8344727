/*
 * Compares the formatted day, so two times on the same day count as one date.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;

import java.util.Date;

/**
 * Lets a daily event through once per game date: isNew is true only for a date other than the
 * last one seen, which is at first the current date when the object is made.
 */
public class OncePerDay {

    private String lastDay = CalendarController.getInstance().getCurrentDateString();

    public boolean isNew(Date date) {
        String day = DateFormatHelper.formatDate(date);
        boolean isNew = !day.equals(lastDay);
        // The day is stored even when it is not new, so a repeat call with the same date returns
        // false.
        lastDay = day;
        return isNew;
    }
}
