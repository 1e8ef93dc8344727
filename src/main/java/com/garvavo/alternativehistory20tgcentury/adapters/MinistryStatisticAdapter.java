/*
 * Shows a ministry's statistic rows. Each row takes its icon and title from the SportItem and its
 * value from the BigInteger at the same index. All three lists belong to the caller and are held
 * by reference. The row count comes from items, so sportItems and values need at least as many
 * entries, or binding throws.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.models.SportItem;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;

import java.math.BigInteger;
import java.util.List;

/**
 * Statistic rows of a ministry: icon and title of each item and its current value. The values
 * list is the caller's, refilled in place, so a notify shows the new values.
 */
public class MinistryStatisticAdapter extends RecyclerView.Adapter<MinistryStatisticAdapter.ViewHolder> {

    private final List<Enum> items;
    private final List<BigInteger> values;
    /**
     * Gives each row its image resource and the title passed to setText.
     */
    private final List<SportItem> sportItems;
    private final LayoutInflater inflater;

    public MinistryStatisticAdapter(List<Enum> items, List<BigInteger> values, List<SportItem> sportItems, Context context) {
        this.items = items;
        this.values = values;
        this.sportItems = sportItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rv_item_ministry_statistic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SportItem item = sportItems.get(position);
        holder.icon.setImageResource(item.getImage());
        holder.title.setText(item.getType());
        // NumberFormatHelper turns the value into display text. The value is read at bind time, so
        // a refresh means changing values and then notifying.
        holder.value.setText(NumberFormatHelper.formatNumber(values.get(position)));
    }

    @Override
    public int getItemCount() {
        // Only the size of items decides the count; its elements are never read while binding.
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView value;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            value = view.findViewById(R.id.value);
        }
    }
}
