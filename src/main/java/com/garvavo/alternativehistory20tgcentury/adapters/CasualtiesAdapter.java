/*
 * Lays out battle losses as a two-column table in a RecyclerView. Position 0 is a header with the
 * player's label and the other country's name. Every later position p shows the unit type at
 * values()[p - 1], with its training icon and both sides' losses read from the two maps. The maps
 * are stored as given and may be null or lack a type.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;

import java.math.BigInteger;
import java.util.Map;

/**
 * Casualties of a battle: a header row with both sides, then one row per unit type with the losses
 * of the player and of the other country (0 when a side lost none of that type).
 */
public class CasualtiesAdapter extends RecyclerView.Adapter<CasualtiesAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final String otherCountryName;
    private final Map<ArmyUnitType, BigInteger> playerCasualties;
    private final Map<ArmyUnitType, BigInteger> otherCasualties;

    public CasualtiesAdapter(Context context, String otherCountryName,
                             Map<ArmyUnitType, BigInteger> playerCasualties,
                             Map<ArmyUnitType, BigInteger> otherCasualties) {
        this.inflater = LayoutInflater.from(context);
        this.otherCountryName = otherCountryName;
        this.playerCasualties = playerCasualties;
        this.otherCasualties = otherCasualties;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rv_item_casualties, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            // INVISIBLE rather than GONE, so the header keeps the icon's space and its two texts
            // line up with the columns below.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.player.setText(R.string.casualties_title_player);
            holder.other.setText(otherCountryName);
            return;
        }
        // Position 1 is the first unit type; for example, position 3 shows values()[2].
        ArmyUnitType type = ArmyUnitType.values()[position - 1];
        // Set back to visible because a recycled holder may have last shown the header.
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(IconFactory.getResourceTraining(type));
        holder.player.setText(NumberFormatHelper.formatNumber(valueOf(playerCasualties, type)));
        holder.other.setText(NumberFormatHelper.formatNumber(valueOf(otherCasualties, type)));
    }

    /**
     * A null map and a missing entry both give zero, so formatting never receives null.
     */
    private static BigInteger valueOf(Map<ArmyUnitType, BigInteger> casualties, ArmyUnitType type) {
        BigInteger value = casualties == null ? null : casualties.get(type);
        return value == null ? BigInteger.ZERO : value;
    }

    @Override
    public int getItemCount() {
        // One row per unit type, plus the header.
        return ArmyUnitType.values().length + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView player;
        final TextView other;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            player = view.findViewById(R.id.playerCountryCasualties);
            other = view.findViewById(R.id.otherCountryCasualties);
        }
    }
}
