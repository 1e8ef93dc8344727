/*
 * Builds the country dialog's action buttons from the MenuItem enum, one button per constant in
 * declaration order, and reports taps to the listener with the chosen item. getMenuHeight sizes
 * the menu before it is shown by measuring a single bound row. The result sits in a static field
 * shared by every instance until resetMenuHeight clears it.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;

/**
 * Actions of the country info dialog. The menu height is measured once and kept for every
 * dialog; it depends on the texts, so a change of language resets it.
 */
public class CountryDialogMenuAdapter extends RecyclerView.Adapter<CountryDialogMenuAdapter.ViewHolder> {

    public enum MenuItem {
        IDEOLOGY_CAMPAIGN(R.string.country_menu_ideology_campaign);

        final int title;

        MenuItem(int title) {
            this.title = title;
        }
    }

    /**
     * Zero means the height has not been measured yet; the value is shared across instances.
     */
    private static int menuHeight;

    private final OnClickListener listener;

    public CountryDialogMenuAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    public static void resetMenuHeight() {
        menuHeight = 0;
    }

    /**
     * Height that shows every action: one measured row times the number of rows.
     */
    public int getMenuHeight(ViewGroup parent) {
        // Only row 0 is measured and the result is multiplied, so every row is assumed to be as
        // tall as the first. With a measured row of 48 px and one item, the height is 48.
        if (menuHeight == 0) {
            ViewHolder holder = onCreateViewHolder(parent, 0);
            onBindViewHolder(holder, 0);
            // The width is capped at the parent's width so long texts wrap as they would in the
            // list. The height is left unconstrained to fit the content.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            menuHeight = holder.itemView.getMeasuredHeight() * getItemCount();
        }
        return menuHeight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_country_dialog_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuItem item = MenuItem.values()[position];
        holder.button.setText(item.title);
        // A new listener is set on every bind, so a recycled button reports the item it now shows.
        holder.button.setOnClickListener(v -> listener.menuItemClicked(item));
    }

    @Override
    public int getItemCount() {
        return MenuItem.values().length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final Button button;

        ViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.menuButton);
        }
    }

    public interface OnClickListener {
        void menuItemClicked(MenuItem item);
    }
}
