/*
 * Binds a list of MilitaryAction objects to campaign rows showing the country, the action type and
 * the finish date. buttonTitle decides per action type whether the row gets a button and which
 * label it shows; zero means no button, and on the map every row is treated as zero. Button taps,
 * and on the map every bind, are reported through the listener, which decides what happens next.
 * The list can be swapped with setActionsList and may be null, which shows as empty.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;

import java.util.List;

/**
 * Ongoing military actions: country, kind of action and finish date, with a button for the actions
 * that can be acted on (details of a colonization, calling a mission home, spying on an attacker).
 * On the map (onMap) the rows have no buttons, and each bind lets the listener set up its compass.
 */
public class MilitaryCampaignsAdapter extends RecyclerView.Adapter<MilitaryCampaignsAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final OnClickListener listener;
    private final boolean onMap;
    private List<MilitaryAction> actions;

    public MilitaryCampaignsAdapter(Context context, List<MilitaryAction> actions, OnClickListener listener, boolean onMap) {
        this.inflater = LayoutInflater.from(context);
        this.actions = actions;
        this.listener = listener;
        this.onMap = onMap;
    }

    /**
     * Only replaces the list; the caller must notify the adapter to redraw.
     */
    public void setActionsList(List<MilitaryAction> actions) {
        this.actions = actions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rv_item_military_campaign, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MilitaryAction action = actions.get(position);
        MilitaryActionType type = action.getType(false);
        holder.country.setText(action.getCountryName());
        holder.type.setText(EnumTitle.of(type));
        holder.date.setText(action.getFinishDate());
        // Zero from either branch hides the button. For example, an INVASION row shows the return
        // label off the map and no button on it.
        int button = onMap ? 0 : buttonTitle(type);
        // Visibility is set on every bind because holders are recycled and may have shown a button
        // before.
        holder.button.setVisibility(button == 0 ? View.GONE : View.VISIBLE);
        if (button != 0) {
            holder.button.setText(button);
            // The listener captures this bind's action, so a recycled row reports the action it
            // now shows.
            holder.button.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    listener.actionButtonClicked(action);
                    delayedReset();
                }
            });
        }
        if (onMap) {
            // Called once for every bound row, not once for the whole list.
            listener.configureCompassImage();
        }
    }

    private static int buttonTitle(MilitaryActionType type) {
        switch (type) {
            case COLONIZATION_PREPARATION:
            case COLONIZATION_ON_WAY:
            case COLONIZATION_EXPLORATION:
                return R.string.campaign_button_details;
            case TRADE_ASSET:
            case DIPLOMACY_ASSET:
            case INVASION:
            case SABOTEUR:
            case ESPIONAGE:
                return R.string.campaign_button_return;
            case DEFENCE:
                return R.string.campaign_button_investigate;
            default:
                // Types not listed here get no button.
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return actions == null ? 0 : actions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView country;
        final TextView type;
        final TextView date;
        final Button button;

        ViewHolder(View view) {
            super(view);
            country = view.findViewById(R.id.campaignCountry);
            type = view.findViewById(R.id.campaignType);
            date = view.findViewById(R.id.campaignDate);
            button = view.findViewById(R.id.campaignButton);
        }
    }

    public interface OnClickListener {
        void actionButtonClicked(MilitaryAction action);

        void configureCompassImage();
    }
}
