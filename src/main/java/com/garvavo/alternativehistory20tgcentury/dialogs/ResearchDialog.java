/*
 * Shows one research branch's current level and the experience price of the next level against the
 * player's experience, and starts the research on request. The branch arrives either as a
 * serialized IndustryType or as its name under "type". The button's enabled state is decided once,
 * when the view is built, and is not recomputed while the dialog stays open.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.ResearchController;
import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

/**
 * One research branch ("IndustryType", or its name under "type"): its level, the next level's
 * price in experience, and a button that starts researching it unless one is already under way
 * or the experience is short.
 */
public class ResearchDialog extends BaseCloseableDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "small", R.layout.dialog_research, true);
        Bundle bundle = getArguments();
        if (view == null || bundle == null) {
            dismiss();
            return null;
        }
        // The serialized form wins when both keys are present. valueOf throws if "type" is missing
        // or is not an IndustryType name.
        final IndustryType type = bundle.containsKey("IndustryType") ? (IndustryType) bundle.getSerializable("IndustryType")
                : IndustryType.valueOf(bundle.getString("type"));
        final ResearchController controller = ResearchController.getInstance();
        ((TextView) view.findViewById(R.id.researchTitle)).setText(StringsFactory.getResearchTitle(type));
        ((TextView) view.findViewById(R.id.researchLevel)).setText(getString(R.string.research_level,
                controller.getResearch().getLevelForType(type)));
        ((TextView) view.findViewById(R.id.researchPrice)).setText(getString(R.string.research_price,
                controller.getPrice(type), PlayerCountry.getInstance().getExperience()));
        final View researchButton = view.findViewById(R.id.researchButton);
        // With a price of 500, experience of 500 enables the button and 499 does not. The button
        // is also disabled while this branch is already being researched.
        researchButton.setEnabled(!controller.isResearching(type)
                && PlayerCountry.getInstance().getExperience() >= controller.getPrice(type));
        researchButton.setOnClickListener(v -> {
            KievanLog.user("ResearchDialog -> research started " + type);
            controller.startResearch(type);
            dismiss();
        });
        return view;
    }
}
