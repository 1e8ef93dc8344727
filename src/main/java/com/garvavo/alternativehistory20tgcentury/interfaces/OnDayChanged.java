/*
 * Callback contract that passes a java.util.Date to onDayChanged implementers.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import java.util.Date;

public interface OnDayChanged {
    void onDayChanged(Date date);
}
