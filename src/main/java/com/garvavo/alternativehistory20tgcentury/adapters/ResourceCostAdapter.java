package com.garvavo.alternativehistory20tgcentury.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The resources something costs, for `count` items: each added cost is per item, and the list
 * (icon and amount per resource) shows the totals.
 */
public class ResourceCostAdapter extends RecyclerView.Adapter<ResourceCostAdapter.ViewHolder> {

    private final int count;
    private final LinkedHashMap<Enum, BigDecimal> resources = new LinkedHashMap<>();

    public ResourceCostAdapter(int count) {
        this.count = count;
    }

    public void addResource(Enum type, BigDecimal costPerItem) {
        resources.put(type, costPerItem.multiply(BigDecimal.valueOf(count)));
    }

    /**
     * Total cost per resource, in the order they were added.
     */
    public Map<Enum, BigDecimal> getResources() {
        return resources;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_resource_cost, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map.Entry<Enum, BigDecimal> entry = new ArrayList<>(resources.entrySet()).get(position);
        holder.icon.setImageResource(iconOf(entry.getKey()));
        holder.amount.setText(NumberFormatHelper.formatNumber(entry.getValue()));
    }

    private static int iconOf(Enum type) {
        if (type instanceof FossilBuildingType) {
            return IconFactory.getResourceReport((FossilBuildingType) type);
        }
        return type == OtherResourceType.POPULATION ? R.drawable.ic_report_population : R.drawable.ic_report_gold;
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView amount;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            amount = view.findViewById(R.id.amount);
        }
    }
}
