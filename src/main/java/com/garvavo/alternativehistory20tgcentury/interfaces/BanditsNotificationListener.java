/*
 * A single callback, cancelNotification, taking no arguments and returning nothing.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface BanditsNotificationListener {
    void cancelNotification();
}
