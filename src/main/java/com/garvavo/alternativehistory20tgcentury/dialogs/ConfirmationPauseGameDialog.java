/*
 * Stops the game clock as soon as the fragment is created, before any view or answer. The question
 * itself behaves exactly as in ConfirmationDialog.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;

/**
 * Confirmation during which the game stands still: it stops the game clock when it opens; the
 * subclass restores the speed when it closes.
 */
public class ConfirmationPauseGameDialog extends ConfirmationDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The clock is stopped after super.onCreate, and again each time the fragment is created,
        // including after recreation.
        CalendarController.getInstance().stopGame();
    }
}
