/*
 * Feeds a strip of resource icons, one per FossilBuildingType in the given list. When not every
 * icon fits, getItemCount reports Integer.MAX_VALUE and binds map each position back into the list
 * with a modulo, so scrolling never reaches an end.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;

import java.util.List;

/**
 * Icons of the resources a country can extract. With all items visible it lists each once;
 * otherwise the list repeats endlessly so the strip can scroll round.
 */
public class CountryResourcesAdapter extends RecyclerView.Adapter<CountryResourcesAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<FossilBuildingType> resources;
    private boolean allItemVisible;

    public CountryResourcesAdapter(Context context, List<FossilBuildingType> resources) {
        this.inflater = LayoutInflater.from(context);
        this.resources = resources;
    }

    /**
     * Does not notify the adapter. Set it before the list is bound, or notify afterwards, so the
     * item count is read again.
     */
    public void setAllItemVisible(boolean allItemVisible) {
        this.allItemVisible = allItemVisible;
    }

    public List<FossilBuildingType> getResources() {
        return resources;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rv_item_country_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The modulo wraps positions: with three resources, position 7 shows index 1.
        holder.icon.setImageResource(IconFactory.getResourceReport(resources.get(position % resources.size())));
    }

    @Override
    public int getItemCount() {
        // An empty list returns 0, so onBindViewHolder is never called and the modulo never
        // divides by zero.
        if (allItemVisible || resources.isEmpty()) {
            return resources.size();
        }
        return Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
        }
    }
}
