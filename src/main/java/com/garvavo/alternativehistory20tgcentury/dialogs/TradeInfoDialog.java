/*
 * Builds a closeable trade dialog from the "trade" base layout and fills its two text views from
 * the fragment arguments. Back press and outside taps close it, and onCreateDialog drops the
 * window title so only the layout shows.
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

/**
 * Shows one or two trade messages passed in the "message1" (or "message") and "message2" arguments.
 */
public class TradeInfoDialog extends BaseCloseableDialog {
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "trade", R.layout.dialog_trade_info, true);
        if (view == null) {
            dismiss();
            return null;
        }
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        Bundle args = getArguments();
        // Arguments must be set before the dialog is shown, since a null bundle throws here;
        // "message1" wins when present and "message" is used only as its fallback.
        final String message1 = args.getString("message1", args.getString("message"));
        final String message2 = args.getString("message2");

        // With neither key present, the first text view keeps the text given by the layout.
        if (message1 != null) {
            OpenSansTextView tradeInfoTextView1 = view.findViewById(R.id.tradeInfoMessage1);
            tradeInfoTextView1.setText(message1);
        }

        // The second view is made VISIBLE only here, so without "message2" it keeps the visibility
        // set in the layout.
        if (message2 != null) {
            OpenSansTextView tradeInfoTextView2 = view.findViewById(R.id.tradeInfoMessage2);
            tradeInfoTextView2.setVisibility(View.VISIBLE);
            tradeInfoTextView2.setText(message2);
        }

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android requires requestWindowFeature before any content is added, which is why it runs
        // on the newly created dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
