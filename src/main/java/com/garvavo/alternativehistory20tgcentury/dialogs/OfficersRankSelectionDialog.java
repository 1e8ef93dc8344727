/*
 * Shows four rank buttons for one officer type and reports the player's pick to the host activity.
 * The current officer comes from OfficersController, and its rank marks the selected button. A
 * click passes both that officer and a new Officer of the same type at the clicked rank to
 * OfficerRankChosen. The dialog never dismisses itself on a pick and leaves that to the host.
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
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.OfficersController;
import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.models.Officer;

/**
 * Rank choice (1 to 4) for the officer "OfficerType". The host is told the officer as he is and as
 * chosen, and decides (confirmation, purchase of rank 4); it dismisses this dialog.
 */
public class OfficersRankSelectionDialog extends BaseCloseableDialog {

    /**
     * Button index i stands for rank i + 1.
     */
    private static final int[] RANK_BUTTONS = {R.id.rank1Button, R.id.rank2Button, R.id.rank3Button, R.id.rank4Button};

    private OfficerRankChosen listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OfficerRankChosen; otherwise this cast throws
        // ClassCastException when the dialog is attached.
        listener = (OfficerRankChosen) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "medium", R.layout.dialog_officers_rank_selection, true);
        Bundle bundle = getArguments();
        if (view == null || bundle == null) {
            dismiss();
            return null;
        }
        // valueOf throws if the argument is missing or is not an OfficerType name.
        final OfficerType type = OfficerType.valueOf(bundle.getString("OfficerType"));
        final Officer currentOfficer = OfficersController.getInstance().getOfficer(type);
        ((TextView) view.findViewById(R.id.officerTitle)).setText(EnumTitle.of(type));
        for (int i = 0; i < RANK_BUTTONS.length; i++) {
            final int rank = i + 1;
            TextView button = view.findViewById(RANK_BUTTONS[i]);
            button.setText(getString(R.string.officer_rank, rank));
            button.setSelected(currentOfficer.getOfficerRank() == rank);
            // rank is a fresh final value in each iteration, so each button's lambda captures its
            // own rank.
            button.setOnClickListener(v -> listener.officerRankClicked(currentOfficer, new Officer(type, rank)));
        }
        return view;
    }

    public interface OfficerRankChosen {
        void officerRankClicked(Officer currentOfficer, Officer newOfficer);
    }
}
