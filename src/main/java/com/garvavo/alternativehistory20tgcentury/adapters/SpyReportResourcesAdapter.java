/*
 * Builds the rows of a spy report's resource list: one row per military building type, then one
 * per fossil building type, then one per domestic building type, then a final gold row for the
 * budget. Binding maps the flat row position onto the matching enum segment and sets the icon from
 * IconFactory. It then asks the hosting SpyReportsActivity for the amount, or shows the no-info
 * string when the activity's tab count is too low for that row. Row count and segment bounds both
 * come from the enums' values() lengths, so they stay in step when an enum changes.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.SpyReportsActivity;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

public class SpyReportResourcesAdapter extends
        RecyclerView.Adapter<SpyReportResourcesAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;

    /**
     * The context must be a SpyReportsActivity, because onBindViewHolder casts it to read tabs and
     * amounts.
     */
    public SpyReportResourcesAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SpyReportResourcesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_spy_report_resources, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Throws ClassCastException at bind time if the adapter was built with any other context.
        SpyReportsActivity spyReportsActivity = (SpyReportsActivity) context;

        // Positions are split into consecutive segments by enum length; with, say, 4 military
        // types, positions 0 to 3 are military and position 4 becomes fossil index 0.
        if (position < MilitaryBuildingType.values().length) {
            holder.icon.setImageResource(IconFactory.getResourceReport(MilitaryBuildingType.values()[position]));
            if (checkEnoughTabs(position, spyReportsActivity.getTabs())) {
                holder.amount.setText(String.valueOf(spyReportsActivity.getMilitaryResources(MilitaryBuildingType.values()[position])));
            } else {
                holder.amount.setText(spyReportsActivity.getString(R.string.spy_report_no_info));
            }
        } else if (position < MilitaryBuildingType.values().length +
                FossilBuildingType.values().length) {
            int newPosition = position - MilitaryBuildingType.values().length;
            holder.icon.setImageResource(IconFactory.getResourceReport(FossilBuildingType.values()[newPosition]));
            // The tab check is given the original position, not the segment index, so rows further
            // down the list need more tabs.
            if (checkEnoughTabs(position, spyReportsActivity.getTabs())) {
                holder.amount.setText(String.valueOf(spyReportsActivity.getFossilResources(FossilBuildingType.values()[newPosition])));

            } else {
                holder.amount.setText(spyReportsActivity.getString(R.string.spy_report_no_info));
            }
        } else if (position < MilitaryBuildingType.values().length +
                FossilBuildingType.values().length + DomesticBuildingType.values().length) {
            int newPosition = position - MilitaryBuildingType.values().length -
                    FossilBuildingType.values().length;
            holder.icon.setImageResource(IconFactory.getResourceReport(DomesticBuildingType.values()[newPosition]));
            if (checkEnoughTabs(position, spyReportsActivity.getTabs())) {
                holder.amount.setText(String.valueOf(spyReportsActivity.getDomesticResources(DomesticBuildingType.values()[newPosition])));

            } else {
                holder.amount.setText(spyReportsActivity.getString(R.string.spy_report_no_info));
            }
        } else {
            // Any position past the three building segments is the single budget row, drawn with
            // the fixed gold icon.
            holder.icon.setImageResource(R.drawable.ic_report_gold);
            if (checkEnoughTabs(position, spyReportsActivity.getTabs())) {
                holder.amount.setText(String.valueOf(spyReportsActivity.getBudget()));
            } else {
                holder.amount.setText(spyReportsActivity.getString(R.string.spy_report_no_info));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the budget row handled by the final branch of onBindViewHolder.
        return MilitaryBuildingType.values().length +
                FossilBuildingType.values().length +
                DomesticBuildingType.values().length + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        OpenSansTextView amount;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            amount = itemView.findViewById(R.id.playerCountryCasualties);
        }
    }

    /**
     * A row is revealed only when tabs is strictly greater than its position plus the
     * ArmyUnitType, FossilBuildingType and DomesticBuildingType counts; with, say, 5, 4 and 6 of
     * those, position 0 needs at least 16 tabs and each later row one more.
     */
    private boolean checkEnoughTabs(int position, int tabs) {
        return tabs > position + ArmyUnitType.values().length +
                FossilBuildingType.values().length + DomesticBuildingType.values().length;
    }
}
