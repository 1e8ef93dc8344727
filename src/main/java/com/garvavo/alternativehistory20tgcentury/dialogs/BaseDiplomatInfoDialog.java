/*
 * Shows a diplomat info message from the "message" argument in its own layout. The dialog can be
 * cancelled by back press or by a tap outside it.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

public class BaseDiplomatInfoDialog extends BaseCloseableDialog {

    public BaseDiplomatInfoDialog() {}
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, "diplomat", R.layout.dialog_base_diplomat_info, true);

        Bundle bundle = getArguments();

        // Without a view or without arguments, the dialog closes itself and returns null instead
        // of a view.
        if (rootView != null && bundle != null) {
            setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);

            String text = bundle.getString("message");
            // When the arguments have no "message" entry, the text view keeps whatever text the
            // layout gives it.
            if (text != null) {
                OpenSansTextView infoText = rootView.findViewById(R.id.infoMessage);
                infoText.setText(text);
            }
        } else {
            dismiss();
            return null;
        }
        return rootView;

    }

}
