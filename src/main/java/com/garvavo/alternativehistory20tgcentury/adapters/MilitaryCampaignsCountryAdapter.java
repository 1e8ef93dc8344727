/*
 * Rebuilds the campaign spinner's options from the current actions and keeps the user's selection
 * where it can. The constructor starts with only the all-states label from resources.
 * setCountriesList replaces the items through setItems and then selects again by name.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Country filter of the campaigns: "all states" first, then each country that has an action in
 * the list, once. The current topic is the entry the spinner has selected.
 */
public class MilitaryCampaignsCountryAdapter extends OptionsSpinnerAdapter {

    public MilitaryCampaignsCountryAdapter() {
        super(GameEngineController.getContext(), R.layout.spinner_main_item,
                new ArrayList<>(Arrays.asList(GameEngineController.getContext().getString(R.string.campaign_title_by_state))));
    }

    public void setCountriesList(List<MilitaryAction> actions) {
        String current = getCurrentTopic();
        // Starts from the existing first item, so the all-states label survives every refresh.
        ArrayList<String> countries = new ArrayList<>(Arrays.asList(getItem(0)));
        for (MilitaryAction action : actions) {
            if (!countries.contains(action.getCountryName())) {
                countries.add(action.getCountryName());
            }
        }
        setItems(countries);
        // The previous choice is kept by name. If the selected name moves from index 2 to index 1,
        // index 1 is selected. A country that is no longer present gives -1, which falls back to
        // 0, all states.
        setCurrentTopic(Math.max(countries.indexOf(current), 0));
    }
}
