/*
 * Shows one AlertDialog at a time for a building item and sends the pressed button, with the
 * item's id, to the screen that is in front, which handles it through PopupClickListener or one of
 * the single-button interfaces. showPopupDialog builds the dialog with build and cancel buttons
 * and an optional instant button, shows it, and then sets the cancel button's visibility through
 * updatePopupDialog. The screen can call updatePopupDialog again while the dialog stays open. The
 * popup field is cleared on dismissal, so later updates do nothing.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.PopupType;
import com.garvavo.alternativehistory20tgcentury.interfaces.PopupClickListener;
import com.garvavo.alternativehistory20tgcentury.updated.BuildCancelClicked;
import com.garvavo.alternativehistory20tgcentury.updated.BuildClicked;
import com.garvavo.alternativehistory20tgcentury.updated.BuildDismissClicked;
import com.garvavo.alternativehistory20tgcentury.updated.BuildInstantClicked;

/**
 * The build popup of a building: build, build instantly, or cancel the construction (shown only
 * while some are being built). The choice goes to the screen in front with the item's id.
 */
public class PopupController {
    /**
     * Created lazily by getInstance and kept for the life of the process; nothing here resets it.
     */
    private static PopupController ourInstance;

    /**
     * The dialog now open, or null once it has been dismissed; updatePopupDialog depends on this
     * to do nothing when no dialog is showing.
     */
    private AlertDialog popup;

    public static PopupController getInstance() {
        if (ourInstance == null) {
            ourInstance = new PopupController();
        }
        return ourInstance;
    }

    /**
     * Offers the instant build too.
     */
    public void showPopupDialog(PopupType type, int id, boolean inProcess) {
        showPopupDialog(type, id, inProcess, true);
    }

    public void showPopupDialog(PopupType type, int id, boolean inProcess, boolean withInstant) {
        // Read once and captured by every listener, so a click goes to the screen that was in
        // front when the popup opened, not the one in front when the button is pressed.
        Context context = GameEngineController.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setPositiveButton(R.string.build, (dialog, which) -> clicked(context, which, id))
                .setNegativeButton(R.string.popup_build_cancel, (dialog, which) -> clicked(context, which, id))
                .setOnCancelListener(dialog -> dismissed(context, id));
        if (withInstant) {
            builder.setNeutralButton(R.string.popup_build_instant, (dialog, which) -> clicked(context, which, id));
        }
        popup = builder.create();
        // Runs on every dismissal, including after a button click, because AlertDialog buttons
        // dismiss the dialog by default.
        popup.setOnDismissListener(dialog -> popup = null);
        popup.show();
        // Must come after show(): AlertDialog.getButton returns null until the dialog has been
        // shown.
        updatePopupDialog(inProcess);
    }

    /**
     * The cancel choice shows only while buildings of this kind are being built.
     */
    public void updatePopupDialog(boolean inProcess) {
        if (popup != null) {
            popup.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(inProcess ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * which is the DialogInterface button constant. PopupClickListener is checked first, so a
     * screen that implements it and a single-button interface is called only through
     * PopupClickListener. Any other value of which is ignored.
     */
    private void clicked(Context context, int which, int id) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (context instanceof PopupClickListener) ((PopupClickListener) context).onBuildClicked(id);
                else if (context instanceof BuildClicked) ((BuildClicked) context).onBuildClicked(id);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if (context instanceof PopupClickListener) ((PopupClickListener) context).onBuildInstantClicked(id);
                else if (context instanceof BuildInstantClicked) ((BuildInstantClicked) context).onBuildInstantClicked(id);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (context instanceof PopupClickListener) ((PopupClickListener) context).onBuildCancelClicked(id);
                else if (context instanceof BuildCancelClicked) ((BuildCancelClicked) context).onBuildCancelClicked(id);
                break;
        }
    }

    /**
     * The popup was closed without a choice.
     */
    private void dismissed(Context context, int id) {
        // Reached only through the cancel listener (back press or touch outside); a button click
        // dismisses without cancelling, so this is not called then.
        if (context instanceof BuildDismissClicked) ((BuildDismissClicked) context).onBuildDismissClicked(id);
    }
}
