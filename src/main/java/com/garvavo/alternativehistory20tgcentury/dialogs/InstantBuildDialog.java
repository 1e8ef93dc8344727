/*
 * Asks whether to finish a build at once for gems, showing the gem price from
 * GemsInstantController. The build key is the string form of "resourceType" when that key is
 * present, otherwise the "type" string, and "id" selects the country. Yes spends through
 * instantBuild. On success the dialog closes; otherwise it stays open with a not-enough-gems
 * message, so the player can still choose No.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GemsInstantController;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

/**
 * Offers to finish a build under way at once for gems. The build is named by "resourceType" or
 * "type" (an army building, a ministry building or IDEOLOGY_CAMPAIGN) and, where it belongs to a
 * country, "id".
 */
public class InstantBuildDialog extends BaseCloseableDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "small", R.layout.dialog_instant_build, true);
        Bundle bundle = getArguments();
        if (view == null || bundle == null) {
            dismiss();
            return null;
        }
        final String type = bundle.containsKey("resourceType") ? String.valueOf(bundle.getSerializable("resourceType")) : bundle.getString("type");
        // Bundle.getInt yields 0 when "id" is absent, so builds without a country are priced and
        // finished with id 0.
        final int id = bundle.getInt("id");
        final TextView message = view.findViewById(R.id.instantMessage);
        message.setText(getString(R.string.instant_build_message, GemsInstantController.getInstance().getInstantBuildCost(type, id)));
        view.findViewById(R.id.noButton).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.yesButton).setOnClickListener(v -> {
            KievanLog.user("InstantBuildDialog -> instant build " + type);
            if (GemsInstantController.getInstance().instantBuild(type, id)) {
                dismiss();
            } else {
                message.setText(R.string.instant_build_not_enough_gems);
            }
        });
        return view;
    }
}
