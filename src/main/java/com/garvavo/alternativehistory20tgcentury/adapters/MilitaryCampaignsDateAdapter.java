/*
 * Supplies an options spinner with three fixed campaign ordering labels, read from string
 * resources through the context that GameEngineController holds. Positions 0, 1 and 2 are by date,
 * nearest and latest, and OptionsSpinnerAdapter does all the display work.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Date order of the campaigns: by date and nearest first sort by finish date ascending, latest
 * first descending. The current topic is the entry the spinner has selected.
 */
public class MilitaryCampaignsDateAdapter extends OptionsSpinnerAdapter {

    public MilitaryCampaignsDateAdapter() {
        // The context in GameEngineController must already be set when this runs. The labels are
        // copied into a new ArrayList, so the adapter holds a resizable list and not the
        // fixed-size list that Arrays.asList returns.
        super(GameEngineController.getContext(), R.layout.spinner_main_item, new ArrayList<>(Arrays.asList(
                GameEngineController.getContext().getString(R.string.campaign_title_by_date),
                GameEngineController.getContext().getString(R.string.campaign_title_nearest),
                GameEngineController.getContext().getString(R.string.campaign_title_latest))));
    }
}
