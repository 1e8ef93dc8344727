/*
 * Shows a ministry's buildings in a RecyclerView with how many the player owns and how many are
 * queued, and reports taps to an OnClickListener. Owned counts come from PlayerCountry and queue
 * sizes from MinistryProductionController on every bind. Queue end dates are read ahead of time
 * into endDates, at the same index as buildings. After a build is queued, the caller should run
 * updateEndDate and then notify, or the row keeps showing the old date.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.MinistryProductionController;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Buildings of a ministry: icon, title, how many the player has and, while some are queued,
 * "+N" with the date the queue ends. A tap asks to build, the info button asks for the info.
 */
public class MinistryProductionAdapter extends RecyclerView.Adapter<MinistryProductionAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final OnClickListener listener;
    /**
     * The caller's list. Position i binds buildings.get(i) and endDates.get(i), so if this list
     * changes size, updateEndDate must run before the next bind.
     */
    private final List<Enum> buildings;
    private final List<String> endDates = new ArrayList<>();

    public MinistryProductionAdapter(Context context, OnClickListener listener, List<Enum> buildings) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.buildings = buildings;
        updateEndDate();
    }

    /**
     * Maps a row position back to its building enum, for example the position passed to
     * buildButtonClicked.
     */
    public Enum getMinistryType(int position) {
        return buildings.get(position);
    }

    /**
     * Re-reads the end date of every building queue; call before notifying after the queues change.
     */
    public void updateEndDate() {
        endDates.clear();
        for (Enum building : buildings) {
            // Each end date is read here once per building, not at bind time.
            endDates.add(MinistryProductionController.getInstance().getEndDate(building));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rv_item_ministry_production, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Enum building = buildings.get(position);
        holder.icon.setImageResource(MinistryResourcesFactory.getProductionMinistry(building, true));
        holder.title.setText(MinistryResourcesFactory.getProductionMinistry(building, false));
        holder.count.setText(String.valueOf(PlayerCountry.getInstance().getMinistryBuildingByType(building).getAmount()));
        BigInteger queued = MinistryProductionController.getInstance().getQueueSize(building);
        // The queue size is a BigInteger, so it is compared with ZERO through compareTo.
        boolean inQueue = queued.compareTo(BigInteger.ZERO) > 0;
        // INVISIBLE, unlike GONE, keeps these views' space in the layout whether or not anything
        // is queued.
        holder.queue.setVisibility(inQueue ? View.VISIBLE : View.INVISIBLE);
        holder.endDate.setVisibility(inQueue ? View.VISIBLE : View.INVISIBLE);
        // The text is set even while hidden; with 3 queued it reads "+3".
        holder.queue.setText("+" + queued);
        holder.endDate.setText(endDates.get(position));
        holder.infoButton.setOnClickListener(v -> listener.infoButtonClicked(building));
        // The position is read at tap time with getAdapterPosition, so it follows any moves since
        // binding. delayedReset of OnOneClickListener runs after the listener is told.
        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.buildButtonClicked(building, holder.getAdapterPosition());
                delayedReset();
            }
        });
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView count;
        final TextView queue;
        final TextView endDate;
        final ImageButton infoButton;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.buildTypeIcon);
            title = view.findViewById(R.id.buildTitle);
            count = view.findViewById(R.id.buildCount);
            queue = view.findViewById(R.id.buildingBuildCount);
            endDate = view.findViewById(R.id.buildTime);
            infoButton = view.findViewById(R.id.infoButton);
        }
    }

    public interface OnClickListener {
        void infoButtonClicked(Enum type);

        void buildButtonClicked(Enum type, int position);

        void instantButtonClicked(int position);

        void cancelButtonClicked(int position);
    }
}
