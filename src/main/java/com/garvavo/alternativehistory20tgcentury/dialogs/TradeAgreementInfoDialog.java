/*
 * Shows a closeable info dialog with one or two messages, read from its arguments under the keys
 * message1 and message2. The base class inflates the layout, and the dialog closes itself if that
 * yields no view. onCreateDialog removes the window title.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

public class TradeAgreementInfoDialog extends BaseCloseableDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "diplomat", R.layout.dialog_trade_info, true);
        // A null view from the base class leaves nothing to show, so the dialog dismisses itself
        // and returns null.
        if (view == null) {
            dismiss();
            return null;
        }

        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        Bundle bundle = getArguments();
        String message1 = bundle.getString("message1");
        String message2 = bundle.getString("message2");

        if (message1 != null) {
            OpenSansTextView tradeInfoMessage1 = view.findViewById(R.id.tradeInfoMessage1);
            tradeInfoMessage1.setText(message1);
        }

        // The second message view is made visible only when message2 is present. A missing
        // message1 leaves the first view with the text it has from the layout.
        if (message2 != null) {
            OpenSansTextView tradeInfoMessage2 = view.findViewById(R.id.tradeInfoMessage2);
            tradeInfoMessage2.setVisibility(View.VISIBLE);
            tradeInfoMessage2.setText(message2);
        }

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
