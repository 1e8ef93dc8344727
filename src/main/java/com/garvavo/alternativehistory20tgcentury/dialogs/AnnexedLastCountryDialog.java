/*
 * Shows a notice from a fixed layout and takes no arguments. If the base class returns a view, the
 * dialog can be cancelled by back press or by a tap outside it; if not, the dialog closes itself.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;

public class AnnexedLastCountryDialog extends BaseCloseableDialog {

    public AnnexedLastCountryDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, "purchase", R.layout.dialog_annexed_last_country, true);

        // A null view from the base class means there is nothing to show, so the dialog dismisses
        // and returns null.
        if (rootView != null) {
            setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
            return rootView;
        } else {
            dismiss();
            return null;
        }
    }
}
