/*
 * Shows one info message from the "message" argument, using the same info layout as the
 * colonization and trade dialogs. The dialog closes itself when the base class yields no view or
 * when no arguments are given.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

public class BaseMilitaryInfoDialog extends BaseCloseableDialog {

    public BaseMilitaryInfoDialog() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        View rootView = super.onCreateView(inflater, "purchase", R.layout.dialog_base_person_info, true);
        if (rootView != null && bundle != null) {
            setCancelable(true);
            // Both back press and a tap outside cancel it.
            getDialog().setCanceledOnTouchOutside(true);

            OpenSansTextView infoText = rootView.findViewById(R.id.infoMessage);
            String message = bundle.getString("message");
            // A missing entry passes null to setText.
            infoText.setText(message);
        } else {
            dismiss();
            return null;
        }
        return rootView;
    }
}
