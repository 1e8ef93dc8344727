/*
 * Two buttons choose a trade agreement or a treaty for one country. Each click dismisses the
 * dialog first and then passes the country id to the listener picked on attach. That listener is
 * either a wrapper that forwards to the parent fragment's DiplomacyActivity interfaces, or the
 * host activity itself.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.DiplomacyActivity;

/**
 * Choice between a trade agreement and a treaty with the country "CountryId"; the parent fragment
 * or else the host activity handles the choice.
 */
public class DiplomacyOptionsDialog extends BaseCloseableDialog {

    /**
     * Set once in onAttach and read only by the two button clicks.
     */
    private DiplomacyOptionsDialogOnClickListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that takes treaty and trade clicks gets the choice, else the host
        // activity does.
        Fragment parent = getParentFragment();
        if (!(parent instanceof DiplomacyActivity.DiplomacyActivityTreatyClicked)) {
            // With no fitting parent fragment the context is cast, so the host must implement
            // DiplomacyOptionsDialogOnClickListener or attaching fails with a ClassCastException.
            listener = (DiplomacyOptionsDialogOnClickListener) context;
            return;
        }
        // The wrapper lets the button code below call one interface whichever receiver was chosen.
        listener = new DiplomacyOptionsDialogOnClickListener() {
            @Override
            public void onTradeClicked(int countryId) {
                ((DiplomacyActivity.DiplomacyActivityTradeAgreementClicked) parent).tradeAgreementClicked(countryId);
            }

            @Override
            public void onTreatyClicked(int countryId) {
                ((DiplomacyActivity.DiplomacyActivityTreatyClicked) parent).treatyClicked(countryId);
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "small", R.layout.dialog_diplomacy_options, true);
        Bundle bundle = getArguments();
        if (view == null || bundle == null) {
            dismiss();
            return null;
        }
        final int countryId = bundle.getInt("CountryId");
        view.findViewById(R.id.tradeButton).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so whatever the listener opens is
            // not left under this dialog.
            dismiss();
            listener.onTradeClicked(countryId);
        });
        view.findViewById(R.id.treatyButton).setOnClickListener(v -> {
            dismiss();
            listener.onTreatyClicked(countryId);
        });
        return view;
    }

    public interface DiplomacyOptionsDialogOnClickListener {
        void onTradeClicked(int countryId);

        void onTreatyClicked(int countryId);
    }
}
