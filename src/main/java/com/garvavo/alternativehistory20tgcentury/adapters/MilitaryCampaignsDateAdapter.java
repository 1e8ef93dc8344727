package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;

import com.garvavo.alternativehistory20tgcentury.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Date order of the campaigns: by date and nearest first sort by finish date ascending, latest
 * first descending. The current topic is the entry the spinner has selected.
 */
public class MilitaryCampaignsDateAdapter extends OptionsSpinnerAdapter {

    public MilitaryCampaignsDateAdapter(Context context) {
        super(context, R.layout.spinner_main_item, new ArrayList<>(Arrays.asList(context.getString(R.string.campaign_title_by_date),
                context.getString(R.string.campaign_title_nearest), context.getString(R.string.campaign_title_latest))));
    }
}
