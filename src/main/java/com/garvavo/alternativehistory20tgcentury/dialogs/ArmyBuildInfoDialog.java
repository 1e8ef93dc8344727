/*
 * Shows a read-only summary of one army building type: its title, how many the player owns, and
 * what one costs. All figures are read once from PlayerCountry when the view is built. Nothing
 * updates them later, so they stay as they were when the dialog opened.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.models.ArmyBuilding;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;

/**
 * Info on one army building ("ArmyBuildType"): how many the player has and what one costs.
 */
public class ArmyBuildInfoDialog extends BaseCloseableDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // "medium" gives 0.7 of the screen width, and true adds the corner close button and allows
        // cancelling.
        View view = super.onCreateView(inflater, "medium", R.layout.dialog_army_build_info, true);
        Bundle bundle = getArguments();
        // A null view means the fragment has no dialog window, and without arguments there is no
        // type to look up.
        if (view == null || bundle == null) {
            dismiss();
            return null;
        }
        ArmyBuildType type = (ArmyBuildType) bundle.getSerializable("ArmyBuildType");
        // The building is looked up by type in PlayerCountry, and its amount and needs are read
        // once below.
        ArmyBuilding building = PlayerCountry.getInstance().getArmyBuildingByType(type);
        ((TextView) view.findViewById(R.id.buildTitle)).setText(EnumTitle.of(type));
        ((TextView) view.findViewById(R.id.buildCount)).setText(getString(R.string.army_build_info_count, String.valueOf(building.getAmount())));
        ((TextView) view.findViewById(R.id.buildCost)).setText(getString(R.string.army_build_info_cost,
                building.getStoneNeededAmount(), building.getWoodNeededAmount(), building.getIronNeededAmount()));
        return view;
    }
}
