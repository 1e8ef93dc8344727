package com.garvavo.alternativehistory20tgcentury.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Country filter of the campaigns: "all states" first, then each country that has an action in
 * the list, once. The current topic is the entry the spinner has selected.
 */
public class MilitaryCampaignsCountryAdapter extends BaseAdapter {

    private final List<String> countries = new ArrayList<>();
    private int currentTopic;

    public MilitaryCampaignsCountryAdapter() {
        countries.add(GameEngineController.getContext().getString(R.string.campaign_title_by_state));
    }

    public void setCountriesList(List<MilitaryAction> actions) {
        String current = getCurrentTopic();
        countries.subList(1, countries.size()).clear();
        for (MilitaryAction action : actions) {
            if (!countries.contains(action.getCountryName())) {
                countries.add(action.getCountryName());
            }
        }
        currentTopic = Math.max(countries.indexOf(current), 0);
    }

    public void setCurrentTopic(int currentTopic) {
        this.currentTopic = currentTopic;
    }

    public String getCurrentTopic() {
        return countries.get(Math.min(currentTopic, countries.size() - 1));
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public String getItem(int position) {
        return countries.get(position);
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
        ((TextView) convertView).setText(countries.get(position));
        convertView.setSelected(position == currentTopic);
        return convertView;
    }
}
