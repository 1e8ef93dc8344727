/*
 * Shows one row per PartyType, in declaration order, with the days left for that party from
 * GameEngineController's party controller, read at each bind. Row i is PartyType.values()[i], so
 * the count and the binding always agree. A tap passes the party type to the OnClickListener.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.PartyType;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;

/**
 * One item per kind of party with the days left while it runs; a tap reports the party.
 */
public class PartyAdapter extends RecyclerView.Adapter<PartyAdapter.ViewHolder> {

    private final Context context;
    private final OnClickListener listener;

    public PartyAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_party, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PartyType type = PartyType.values()[position];
        holder.title.setText(EnumTitle.of(type));
        // 0 days left shows the ready string; any other value fills the days format, so 4 is shown
        // with 4.
        int daysLeft = GameEngineController.getInstance().getPartyController().getDaysLeft(type);
        holder.daysLeft.setText(daysLeft == 0 ? context.getString(R.string.party_ready)
                : context.getString(R.string.party_days_left, daysLeft));
        // The type is captured at each bind, so a recycled row reports the party it now shows.
        // delayedReset of OnOneClickListener runs after the listener call.
        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.partyItemClicked(type);
                delayedReset();
            }
        });
    }

    @Override
    public int getItemCount() {
        // values() builds a new array on each call; only its length is used here.
        return PartyType.values().length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView daysLeft;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.partyTitle);
            daysLeft = view.findViewById(R.id.partyDaysLeft);
        }
    }

    public interface OnClickListener {
        void partyItemClicked(PartyType type);
    }
}
