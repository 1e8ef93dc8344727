/*
 * Shows the in-app shop's unit packs. The list of pack types is built from the calendar state, so
 * packs are offered in a fixed order. Each row shows the pack's icon and count text, and a tap
 * passes its type to the listener. updateItemTypesByAge rebuilds the list with the same rules as
 * the constructor, but it does not notify, so the caller must refresh the view.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.ArrayList;

public class InAppShopConstructionAdapter extends RecyclerView.Adapter<InAppShopConstructionAdapter.ViewHolder> {

    /**
     * The list is static, so every instance shares it. Building a new adapter or calling
     * updateItemTypesByAge replaces the list for all instances.
     */
    private static ArrayList<InAppPurchaseType> itemTypes;
    private LayoutInflater mInflater;
    private OnClickListener mListener;

    public InAppShopConstructionAdapter(Context context, OnClickListener listener) {
        CalendarController calendarController = CalendarController.getInstance();
        itemTypes = new ArrayList<>();
        itemTypes.add(InAppPurchaseType.SWORDSMEN_100000);
        // Spearmen are dropped before the tanks date and riders before the bombers date, leaving 4
        // to 6 rows.
        if (!calendarController.isBeforeOpenTanksDate()) {
            itemTypes.add(InAppPurchaseType.SPEARMEN_100000);
        }
        itemTypes.add(InAppPurchaseType.ARCHER_100000);
        if (!calendarController.isBeforeOpenBombersDate()) {
            itemTypes.add(InAppPurchaseType.RIDER_100000);
        }
        itemTypes.add(InAppPurchaseType.CANNON_100000);
        itemTypes.add(InAppPurchaseType.WARSHIP_100000);
        this.mInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    @Override
    public InAppShopConstructionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_in_app_shop_units, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the list built by the constructor, or by the latest call to
        // updateItemTypesByAge.
        final InAppPurchaseType type = itemTypes.get(position);
        holder.icon.setImageResource(IconFactory.getResourceTraining(type));
        holder.iconTitle.setText(StringsFactory.getCountArmyBuy(type));
        // OnOneClickListener ignores repeat taps until delayedReset runs, so one tap starts only
        // one purchase flow.
        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                mListener.buyItemClicked(type);
                delayedReset();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    /**
     * Repeats the constructor's date checks against the current calendar, so the two must keep the
     * same order and rules. Nothing is notified here, so the caller must call notifyDataSetChanged
     * for the rows to change.
     */
    public void updateItemTypesByAge() {
        CalendarController calendarController = CalendarController.getInstance();
        itemTypes = new ArrayList<>();
        itemTypes.add(InAppPurchaseType.SWORDSMEN_100000);
        if (!calendarController.isBeforeOpenTanksDate()) {
            itemTypes.add(InAppPurchaseType.SPEARMEN_100000);
        }
        itemTypes.add(InAppPurchaseType.ARCHER_100000);
        if (!calendarController.isBeforeOpenBombersDate()) {
            itemTypes.add(InAppPurchaseType.RIDER_100000);
        }
        itemTypes.add(InAppPurchaseType.CANNON_100000);
        itemTypes.add(InAppPurchaseType.WARSHIP_100000);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        OpenSansTextView iconTitle;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            iconTitle = view.findViewById(R.id.iconTitle);
        }
    }

    public interface OnClickListener {
        void buyItemClicked(InAppPurchaseType type);
    }
}
