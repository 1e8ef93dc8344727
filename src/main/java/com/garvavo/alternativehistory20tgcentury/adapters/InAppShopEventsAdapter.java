/*
 * Shows a fixed list of shop packs in the order of ITEMS, each with its training icon and a title
 * built from the constant's name. Each bind attaches both click handlers. A tap on the item goes
 * through OnOneClickListener and reports the pack type to buy. The info button looks up the pack's
 * premium description string and passes the resolved text.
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
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;

/**
 * Event packs of the shop. A tap asks to buy the pack, the info button asks to show what it gives.
 */
public class InAppShopEventsAdapter extends RecyclerView.Adapter<InAppShopEventsAdapter.ViewHolder> {

    /**
     * This order is the display order: position n binds ITEMS[n], and getItemCount is the array's
     * length.
     */
    private static final InAppPurchaseType[] ITEMS = {InAppPurchaseType.EASY_START, InAppPurchaseType.EPIDEMIES,
            InAppPurchaseType.GEMS_MADNESS, InAppPurchaseType.ACCELERATION};

    /**
     * Kept to inflate rows and to turn string resources into text for the info callback.
     */
    private final Context context;
    private final OnClickListener listener;

    public InAppShopEventsAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_in_app_shop_events, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InAppPurchaseType type = ITEMS[position];
        holder.icon.setImageResource(IconFactory.getResourceTraining(type));
        holder.iconTitle.setText(EnumTitle.of(type));
        // Listeners are set on every bind, so a recycled row reports the pack it now shows.
        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.buyItemClicked(type);
                delayedReset();
            }
        });
        // The message is already a resolved string, so the listener needs no Context to show it.
        holder.infoButton.setOnClickListener(v -> listener.infoButtonClicked(context.getString(StringsFactory.getPremiumInfo(type))));
    }

    @Override
    public int getItemCount() {
        return ITEMS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView iconTitle;
        final ImageButton infoButton;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            iconTitle = view.findViewById(R.id.iconTitle);
            infoButton = view.findViewById(R.id.infoButton);
        }
    }

    public interface OnClickListener {
        void buyItemClicked(InAppPurchaseType type);

        void infoButtonClicked(String message);
    }
}
