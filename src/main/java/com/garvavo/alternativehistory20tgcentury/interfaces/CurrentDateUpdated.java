/*
 * One callback passing the current date as a String rather than a Date.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface CurrentDateUpdated {
    void refreshCurrentDate(String date);
}
