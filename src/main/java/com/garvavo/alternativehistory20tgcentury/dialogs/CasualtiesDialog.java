/*
 * Shows the casualties of the player's country and one other country in a single-column list: it
 * reads two unit-type-to-count maps and the other country's name from the arguments and hands them
 * to CasualtiesAdapter. The dialog can be closed by back or an outside touch.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.CasualtiesAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;

import java.math.BigInteger;
import java.util.HashMap;

public class CasualtiesDialog extends BaseCloseableDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(
                inflater,
                "large",
                R.layout.dialog_casualties,
                true
        );

        // Dismisses instead of configuring when the base returns no view.
        if (view == null) {
            dismiss();
            return null;
        }

        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        Bundle bundle = getArguments();
        // The casts are unchecked; the argument keys must match the ones used when the bundle was
        // built.
        HashMap<ArmyUnitType, BigInteger> playerCountryCasualties = (HashMap<ArmyUnitType, BigInteger>) bundle.getSerializable("playerCasualties");
        HashMap<ArmyUnitType, BigInteger> otherCountryCasualties = (HashMap<ArmyUnitType, BigInteger>) bundle.getSerializable("countryCasualties");
        String otherCountryName = bundle.getString("countryName");

        RecyclerView rv = view.findViewById(R.id.casualtiesView);
        // Fixes the list height at 90% of the large display height, rounded: 1000 pixels gives
        // 900.
        rv.getLayoutParams().height = Math.round(GameEngineController.getDisplayMetrics().large.height * 0.9f);
        CasualtiesAdapter adapter = new CasualtiesAdapter(getContext(), otherCountryName,
                playerCountryCasualties, otherCountryCasualties);
        rv.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        // Auto-measure is turned off so the fixed height set above is kept.
        layoutManager.setAutoMeasureEnabled(false);
        rv.setLayoutManager(layoutManager);

        return view;
    }
}
