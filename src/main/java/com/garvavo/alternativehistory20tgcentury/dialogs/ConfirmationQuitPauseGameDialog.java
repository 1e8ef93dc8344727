/*
 * Quit confirmation that remembers the game speed passed in the "LastSpeed" argument. When
 * destroyed, it restores that speed unless the value is the pause button id, and then resumes the
 * calendar in every case.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;

//confirmation dialog to quit the game
public class ConfirmationQuitPauseGameDialog extends ConfirmationPauseGameDialog {

    /**
     * Holds a speed button view id; R.id.pauseButton means there is no speed to restore.
     */
    private int lastSpeed;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The value is read before the base builds the view; a missing key falls back to the pause
        // id.
        lastSpeed = bundle.getInt("LastSpeed", R.id.pauseButton);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        CalendarController calendarController = CalendarController.getInstance();

        // Skipping the pause id keeps the controller's stored last speed from being overwritten
        // with pause.
        if (lastSpeed != R.id.pauseButton) {
            calendarController.setLastSpeed(lastSpeed);
        }
        calendarController.resumeGame(true);

        super.onDestroy();
    }
}
