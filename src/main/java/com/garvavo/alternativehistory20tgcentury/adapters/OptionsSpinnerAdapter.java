/*
 * Backs a spinner with a list of strings. It inflates one TextView layout per entry and marks the
 * entry at currentTopic as selected. setCurrentTopic redraws the views, while setItems only swaps
 * the list and leaves the redraw to the caller.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text entries of an options spinner, each shown in the given item layout (a TextView); the
 * current topic is the entry in use and is shown selected.
 */
public class OptionsSpinnerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layout;
    private ArrayList<String> items;
    /**
     * Index of the selected entry, 0 until it is set. It is not checked against the list size when
     * stored.
     */
    private int currentTopic;

    public OptionsSpinnerAdapter(Context context, int layout, ArrayList<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setCurrentTopic(int currentTopic) {
        this.currentTopic = currentTopic;
        notifyDataSetChanged();
    }

    public String getCurrentTopic() {
        // Clamped to the last entry: with 3 items and a topic of 5 it returns item 2. An empty
        // list makes the index -1, and get throws.
        return items.get(Math.min(currentTopic, items.size() - 1));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be a TextView for the cast below to work. A recycled view
            // skips inflating.
            convertView = inflater.inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(items.get(position));
        convertView.setSelected(position == currentTopic);
        return convertView;
    }
}
