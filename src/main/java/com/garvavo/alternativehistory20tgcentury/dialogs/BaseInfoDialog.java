/*
 * When arguments are given, shows a message at the "info" width (0.6 of the screen). It closes on
 * a tap on its content, on back, or on a tap outside.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;

/**
 * Message dialog of EventType.BASE_INFO: the text "messageInt" (string resource) or "message",
 * aligned by "gravityMes", under the picture "res". A tap closes it. Without arguments it
 * shows nothing: the option menus that extend it build their own view.
 */
public class BaseInfoDialog extends BaseDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // This three-argument call reaches DialogFragment, not the sizing helper, so sizeKey
            // stays null and onStart keeps the default width.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View rootView = super.onCreateView(inflater, "info", R.layout.dialog_base_info, true);
        if (rootView == null) {
            dismiss();
            return null;
        }
        showMessage(bundle, rootView.findViewById(R.id.infoMessage), rootView.findViewById(R.id.infoImage));
        // The tap on the content adds to back and outside taps, which are enabled by passing true
        // above.
        rootView.setOnClickListener(v -> dismiss());
        return rootView;
    }
}
