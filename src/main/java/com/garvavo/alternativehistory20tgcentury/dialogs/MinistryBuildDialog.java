/*
 * Lets the player order a number of one ministry building, priced in gold by
 * MinistryProductionController. Each edit of the quantity recomputes the gold cost and enables the
 * build button only for a positive amount the country can afford; setting "1" runs this once at
 * start. Confirming deducts the gold and queues the buildings. It then notifies the ministry
 * production screen and the resource listeners so both show the new state.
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
import com.garvavo.alternativehistory20tgcentury.controllers.MinistryProductionController;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.fragments.MinistryProductionFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.TextChangedListener;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigInteger;

/**
 * Build dialog of a ministry's building (EventType.MINISTRY_BUILD_CONSTRUCTION, "MinistryBuildType"):
 * the player picks an amount, pays its gold and the buildings join the ministry's build queue.
 */
public class MinistryBuildDialog extends BaseCloseableDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "medium", R.layout.dialog_build_amount, true);
        if (view == null || getArguments() == null) {
            dismiss();
            return null;
        }
        // Kept as a raw Enum and passed unchanged to the title lookup, the cost calculation and
        // the queue.
        final Enum type = (Enum) getArguments().getSerializable("MinistryBuildType");
        ((TextView) view.findViewById(R.id.buildTitle)).setText(MinistryResourcesFactory.getProductionMinistry(type, false));
        final TextView cost = view.findViewById(R.id.buildCost);
        final View buildButton = view.findViewById(R.id.buildButton);
        final EditText quantity = view.findViewById(R.id.quantity);
        quantity.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable e) {
                BigInteger amount = e.length() == 0 ? BigInteger.ZERO : new BigInteger(e.toString());
                // toBigInteger drops any fraction for display only. The affordability check and
                // the deduction use the cost unrounded.
                cost.setText(getString(R.string.ministry_build_cost, MinistryProductionController.getGoldCost(type, amount).toBigInteger()));
                buildButton.setEnabled(amount.signum() > 0 && PlayerCountry.getInstance()
                        .getHaveResourcesByType(OtherResourceType.GOLD, MinistryProductionController.getGoldCost(type, amount)));
            }
        });
        quantity.setText("1");
        view.findViewById(R.id.cancelButton).setOnClickListener(v -> dismiss());
        buildButton.setOnClickListener(v -> {
            BigInteger amount = new BigInteger(quantity.getText().toString());
            KievanLog.user("MinistryBuildDialog -> ordered " + amount + " of " + type);
            PlayerCountry playerCountry = PlayerCountry.getInstance();
            // Gold is taken before the buildings are queued. The cost is recomputed from the same
            // type and amount, so while the text is unchanged it equals the cost the button was
            // enabled for.
            playerCountry.setResourcesByType(OtherResourceType.GOLD, playerCountry.getResourcesByType(OtherResourceType.GOLD)
                    .subtract(MinistryProductionController.getGoldCost(type, amount)));
            MinistryProductionController.getInstance().addBuildingToQueue(type, amount);
            // The refreshes run after both the deduction and the queue change, so listeners read
            // the final state.
            UpdatesListener.updateFrag(MinistryProductionFragment.class);
            UpdatesListener.update(ResourcesUpdated.class);
            dismiss();
        });
        return view;
    }
}
