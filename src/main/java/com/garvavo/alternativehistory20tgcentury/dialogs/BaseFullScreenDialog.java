/*
 * Gives a frameless full-screen dialog. onCreate picks the frameless style before the dialog is
 * built, and each onStart stretches the window to fill the screen in both directions.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.garvavo.alternativehistory20tgcentury.R;

/**
 * Frameless dialog over the whole screen (the offers of the in-app shop).
 */
public class BaseFullScreenDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, before onCreateDialog builds the dialog with this style.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog window the layout is left unchanged.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
