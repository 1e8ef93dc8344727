/*
 * Lets the player order some number of one army building type. The amount field drives the dialog:
 * each edit recomputes the cost through cost(), shows it, and enables the build button only when
 * the amount is positive and every resource covers its share. The build button checks the embargo,
 * subtracts the three costs from PlayerCountry, queues the buildings and then notifies both update
 * listeners. RESOURCES and the array from cost() must stay in the same order, because index i of
 * one is paired with index i of the other.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.ArmyBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.MeetingsController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyBuildingBuilt;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.ArmyBuilding;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.TextChangedListener;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Build dialog of an army building (EventType.ARMY_BUILD_CONSTRUCTION, "ArmyBuildType"): the
 * player picks an amount, pays its wood, stone and iron and the buildings join the build queue.
 */
public class ArmyBuildDialog extends BaseCloseableDialog {

    /** Wood, stone and iron, the resources an army building costs, by the building they come from. */
    private static final FossilBuildingType[] RESOURCES = {FossilBuildingType.SAWMILL, FossilBuildingType.QUARRY, FossilBuildingType.IRON_MINE};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // "medium" gives 0.7 of the screen width, and true adds the corner close button and lets
        // back or an outside tap cancel the dialog.
        View view = super.onCreateView(inflater, "medium", R.layout.dialog_build_amount, true);
        // A null view means there is no dialog window, and missing arguments mean there is no
        // building type to show.
        if (view == null || getArguments() == null) {
            dismiss();
            return null;
        }
        final ArmyBuildType type = (ArmyBuildType) getArguments().getSerializable("ArmyBuildType");
        ((TextView) view.findViewById(R.id.buildTitle)).setText(EnumTitle.of(type));
        final TextView costText = view.findViewById(R.id.buildCost);
        final View buildButton = view.findViewById(R.id.buildButton);
        final EditText quantity = view.findViewById(R.id.quantity);
        // The listener is registered before setText("1") below, so that first setText already
        // fills in the cost text and the button state.
        quantity.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable e) {
                // An empty field counts as zero, so the cost shows zeros and the button stays
                // disabled.
                BigInteger amount = e.length() == 0 ? BigInteger.ZERO : new BigInteger(e.toString());
                BigDecimal[] cost = cost(type, amount);
                costText.setText(getString(R.string.army_build_cost, cost[0], cost[1], cost[2]));
                // The check starts false for zero or negative amounts, and &= keeps it false once
                // any resource falls short. Example: amount 3 at 2 wood each costs 6 wood; with
                // only 5 wood the button is disabled.
                boolean affordable = amount.signum() > 0;
                for (int i = 0; i < RESOURCES.length; i++) {
                    affordable &= PlayerCountry.getInstance().getHaveResourcesByType(RESOURCES[i], cost[i]);
                }
                buildButton.setEnabled(affordable);
            }
        });
        // This sets the default amount and, through the listener, the first cost line and button
        // state.
        quantity.setText("1");
        view.findViewById(R.id.cancelButton).setOnClickListener(v -> dismiss());
        buildButton.setOnClickListener(v -> {
            // On refusal the dialog stays open and nothing is paid or queued.
            if (MeetingsController.getInstance().refuses(MeetingsType.EMBARGO_ARMY_BUILD)) {
                return;
            }
            // The field is parsed again here; the button can only be enabled when the listener
            // last found this text positive and affordable.
            BigInteger amount = new BigInteger(quantity.getText().toString());
            KievanLog.user("ArmyBuildDialog -> ordered " + amount + " of " + type);
            BigDecimal[] cost = cost(type, amount);
            PlayerCountry playerCountry = PlayerCountry.getInstance();
            // Resources are not checked again here; the code relies on the enabled state computed
            // at the last edit.
            for (int i = 0; i < RESOURCES.length; i++) {
                playerCountry.setResourcesByType(RESOURCES[i], playerCountry.getResourcesByType(RESOURCES[i]).subtract(cost[i]));
            }
            // The buildings are queued only after payment, and the whole amount is added as one
            // order.
            ArmyBuildingController.getInstance().addBuildingToQueue(type, amount);
            // The listeners are told after the queue and totals have changed, so they read the new
            // state.
            UpdatesListener.update(ArmyBuildingBuilt.class);
            UpdatesListener.update(ResourcesUpdated.class);
            dismiss();
        });
        return view;
    }

    /** Wood, stone and iron that amount buildings of the type cost. */
    private static BigDecimal[] cost(ArmyBuildType type, BigInteger amount) {
        ArmyBuilding building = PlayerCountry.getInstance().getArmyBuildingByType(type);
        // Each per-building need is multiplied by the amount and made a BigDecimal for the
        // resource checks and subtraction. Example: 4 stone each times 5 gives 20.
        return new BigDecimal[]{new BigDecimal(building.getWoodNeededAmount().multiply(amount)),
                new BigDecimal(building.getStoneNeededAmount().multiply(amount)),
                new BigDecimal(building.getIronNeededAmount().multiply(amount))};
    }
}
