package com.garvavo.alternativehistory20tgcentury.interfaces;

import java.util.Date;

/**
 * Gets called every day.
 */
public interface CalendarOnDayChangedListener {
    /**
     * Listeners receive the changed date as a java.util.Date, their only argument.
     */
    void onDayChanged(Date date);
}
