/*
 * Lists officers straight from OfficersController, reading its list at every bind and count. Row i
 * is therefore always the controller's officer i, and a notify is enough to show changes. Taps go
 * to an OnClickListener: the row passes the officer type, and the info button passes the title and
 * a description built from it.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.OfficersController;
import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.models.Officer;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;

/**
 * The player's officers with their rank (0 = post empty). A tap opens the rank choice for that
 * officer, the info button describes the post.
 */
public class OfficersAdapter extends RecyclerView.Adapter<OfficersAdapter.ViewHolder> {

    private final Context context;
    private final OnClickListener listener;

    public OfficersAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_officer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Officer officer = OfficersController.getInstance().getOfficers().get(position);
        final OfficerType type = officer.getOfficerType();
        // The title is computed once and reused in the info text, so the row and the description
        // show the same name.
        final String title = EnumTitle.of(type);
        holder.title.setText(title);
        // Rank 0 shows the empty-post string; any other rank fills the rank format, so rank 2 is
        // shown with 2.
        holder.rank.setText(officer.getOfficerRank() == 0 ? context.getString(R.string.officer_rank_none)
                : context.getString(R.string.officer_rank, officer.getOfficerRank()));
        // delayedReset of OnOneClickListener is called after the listener has been told.
        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.chooseOfficerClicked(type);
                delayedReset();
            }
        });
        // The description is the officer_description string with the title placed into it.
        holder.infoButton.setOnClickListener(v -> listener.infoClicked(title, context.getString(R.string.officer_description, title)));
    }

    @Override
    public int getItemCount() {
        // The count follows the controller's current list; no copy is held here.
        return OfficersController.getInstance().getOfficers().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView rank;
        final ImageButton infoButton;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.officerTitle);
            rank = view.findViewById(R.id.officerRank);
            infoButton = view.findViewById(R.id.infoButton);
        }
    }

    public interface OnClickListener {
        void chooseOfficerClicked(OfficerType type);

        void infoClicked(String title, String description);
    }
}
