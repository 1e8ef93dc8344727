/*
 * Shows the cost of drafting a chosen number of army units and queues them when the player
 * confirms. The unit type comes from the arguments. Each edit of the quantity field asks
 * DraftController for the resources and the final figure for that amount, rebuilds the cost line,
 * and enables the order button only for a positive amount the player can pay. Setting the initial
 * "1" fires that listener once, so the cost appears before the player types anything.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.DraftController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyUnitFactory;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.TextChangedListener;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Draft order of the recruitment screen ("ArmyUnitType"): the player picks an amount, gives the
 * military goods and the warriors it takes and the units join the draft queue.
 */
public class DraftDialog extends BaseCloseableDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "medium", R.layout.dialog_build_amount, true);
        // Without a layout or arguments there is no unit type to price, so the dialog closes
        // itself and returns no view.
        if (view == null || getArguments() == null) {
            dismiss();
            return null;
        }
        final ArmyUnitType type = (ArmyUnitType) getArguments().getSerializable("ArmyUnitType");
        final DraftController controller = DraftController.getInstance();
        ((TextView) view.findViewById(R.id.buildTitle)).setText(EnumTitle.of(type));
        final TextView costText = view.findViewById(R.id.buildCost);
        final View buildButton = view.findViewById(R.id.buildButton);
        final EditText quantity = view.findViewById(R.id.quantity);
        // ArmyUnitFactory counts in int: eight digits, times the ten people of a warship, still fit.
        quantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // These are the resources needed by a single unit, computed once. Entries that are zero
        // for one unit are left out of the cost text for every amount.
        final int[] perUnit = DraftController.resources(new ArmyUnitFactory().buildUnit(type, "1"));
        final String[] names = getResources().getStringArray(R.array.draft_resources);
        quantity.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable e) {
                String amount = e.length() == 0 ? "0" : e.toString();
                List<BigInteger> needs = controller.calculateResourcesAndTime(amount, type);
                List<String> parts = new ArrayList<>();
                // i walks perUnit and the parallel names array, while j advances through needs
                // only for used resources. For example, perUnit {2, 0, 1} with needs {a, b, t}
                // yields "a names[0], b names[2]", and t, the last entry, fills the second
                // placeholder of draft_cost.
                for (int i = 0, j = 0; i < perUnit.length; i++) {
                    if (perUnit[i] > 0) {
                        parts.add(needs.get(j++) + " " + names[i]);
                    }
                }
                costText.setText(getString(R.string.draft_cost, TextUtils.join(", ", parts), needs.get(needs.size() - 1)));
                // Empty text is priced as "0", so a cleared field leaves the button disabled.
                buildButton.setEnabled(new BigInteger(amount).signum() > 0 && controller.haveResourcesForUnits(type, amount));
            }
        });
        quantity.setText("1");
        view.findViewById(R.id.cancelButton).setOnClickListener(v -> dismiss());
        buildButton.setOnClickListener(v -> {
            KievanLog.user("DraftDialog -> ordered " + quantity.getText() + " of " + type);
            controller.addUnitsToQueue(type, quantity.getText().toString());
            dismiss();
        });
        return view;
    }
}
