/*
 * Shows a fixed list of research branches with their levels and reports a tap on a branch to the
 * OnClickListener. Levels are read from ResearchController at each bind, so a notify after
 * research changes shows the new level.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.ResearchController;
import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;

/**
 * The three research branches (food, fossil, military) with their current level; a tap reports
 * the branch.
 */
public class ResearchAdapter extends RecyclerView.Adapter<ResearchAdapter.ViewHolder> {

    /**
     * Sets both row order and count: position 0 is FOOD, 1 is FOSSIL and 2 is MILITARY. Adding an
     * entry here adds a row.
     */
    private static final IndustryType[] ITEMS = {IndustryType.FOOD, IndustryType.FOSSIL, IndustryType.MILITARY};

    private final Context context;
    private final OnClickListener listener;

    public ResearchAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_research, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IndustryType type = ITEMS[position];
        // The title comes from StringsFactory by type, and the level fills the research_level
        // format.
        holder.title.setText(StringsFactory.getResearchTitle(type));
        holder.level.setText(context.getString(R.string.research_level,
                ResearchController.getInstance().getResearch().getLevelForType(type)));
        // The type is captured at each bind, so a recycled row reports the branch it now shows.
        // delayedReset of OnOneClickListener follows the listener call.
        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.researchItemClicked(type);
                delayedReset();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Matches ITEMS, so every bound position is a valid index into it.
        return ITEMS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView level;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.researchTitle);
            level = view.findViewById(R.id.researchLevel);
        }
    }

    public interface OnClickListener {
        void researchItemClicked(IndustryType type);
    }
}
