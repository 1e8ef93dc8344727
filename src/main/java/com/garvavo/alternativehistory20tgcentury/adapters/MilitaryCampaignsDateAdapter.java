package com.garvavo.alternativehistory20tgcentury.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;

/**
 * Date order of the campaigns: by date and nearest first sort by finish date ascending, latest
 * first descending. The current topic is the entry the spinner has selected.
 */
public class MilitaryCampaignsDateAdapter extends BaseAdapter {

    private static final int[] TOPICS = {R.string.campaign_title_by_date, R.string.campaign_title_nearest,
            R.string.campaign_title_latest};
    private int currentTopic;

    public void setCurrentTopic(int currentTopic) {
        this.currentTopic = currentTopic;
    }

    public String getCurrentTopic() {
        return getItem(currentTopic);
    }

    @Override
    public int getCount() {
        return TOPICS.length;
    }

    @Override
    public String getItem(int position) {
        return GameEngineController.getContext().getString(TOPICS[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_main_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        convertView.setSelected(position == currentTopic);
        return convertView;
    }
}
