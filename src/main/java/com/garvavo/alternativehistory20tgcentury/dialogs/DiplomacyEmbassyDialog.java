/*
 * Yes calls DiplomacyController.buildEmbassy for the country, then tells the listener, then
 * dismisses; No only dismisses. The listener is the host context, picked once on attach and only
 * if it implements EmbassyBuilt, so other hosts are simply not told.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.controllers.DiplomacyController;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

/**
 * Asks whether to build an embassy in the country "CountryId". Yes starts the embassy and tells
 * the host, if it listens, that one was built.
 */
public class DiplomacyEmbassyDialog extends BaseCloseableDialog {

    /**
     * Null when the host does not implement EmbassyBuilt.
     */
    private EmbassyBuilt listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only the attaching context is checked; a parent fragment that implements EmbassyBuilt is
        // not used.
        if (context instanceof EmbassyBuilt) {
            listener = (EmbassyBuilt) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "small", R.layout.dialog_diplomacy_embassy, true);
        Bundle bundle = getArguments();
        if (view == null || bundle == null) {
            dismiss();
            return null;
        }
        final int countryId = bundle.getInt("CountryId");
        ((TextView) view.findViewById(R.id.embassyMessage)).setText(getString(R.string.diplomacy_embassy_message,
                ResByName.stringById(countryId)));
        view.findViewById(R.id.noButton).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.yesButton).setOnClickListener(v -> {
            KievanLog.user("DiplomacyEmbassyDialog -> embassy ordered in " + countryId);
            // The embassy is ordered before the listener runs, so the host already sees it
            // started.
            DiplomacyController.getInstance().buildEmbassy(countryId);
            if (listener != null) {
                listener.embassyBuilt();
            }
            dismiss();
        });
        return view;
    }

    public interface EmbassyBuilt {
        void embassyBuilt();
    }
}
