/*
 * Asks the player a yes/no colonization question and reports the answer to a registered listener.
 * The text comes from the "confirmationMessage" argument. Each button dismisses the dialog before
 * it calls the listener. The game calendar is resumed when the fragment is destroyed, whichever
 * way it closed, so the answer and the resumed game arrive together. The listener must be set with
 * setListener for either answer to be delivered.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

public class BaseConfirmationColonizationDialog extends BaseDialog {

    /**
     * Optional callback; while it is null, both buttons only dismiss.
     */
    private ConfirmationListener listener;

    public BaseConfirmationColonizationDialog() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        View rootView = super.onCreateView(inflater, "colonization", R.layout.dialog_base_confirmation_colonization, true);

        if (rootView != null && bundle != null) {
            String message = bundle.getString("confirmationMessage");
            OpenSansTextView messageView = rootView.findViewById(R.id.message);
            messageView.setText(message);

            OpenSansButton noButton = rootView.findViewById(R.id.cancelButton);
            // Dismissal comes before onNegative, so the listener runs while the dialog is already
            // closing.
            noButton.setOnClickListener(view -> {
                dismiss();

                if (listener != null) listener.onNegative();
            });

            OpenSansButton yesButton = rootView.findViewById(R.id.okButton);
            // The isAdded check means a tap arriving after the fragment has been detached does
            // nothing: no dismiss and no positive answer.
            yesButton.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    if (isAdded()) {
                        dismiss();

                        if (listener != null) listener.onPositive();
                    }
                }
            });

        } else {
            dismiss();
            return null;
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Runs on every way the dialog ends, including back press and the negative button, before
        // the base class tears the fragment down.
        CalendarController.getInstance().resumeGame();
        super.onDestroy();
    }

    public void setListener(ConfirmationListener listener) {
        this.listener = listener;
    }

    public interface ConfirmationListener {
        void onPositive();
        void onNegative();
    }
}
