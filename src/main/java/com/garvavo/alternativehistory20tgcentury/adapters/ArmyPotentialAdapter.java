/*
 * Turns a list of Country objects into RecyclerView rows. Each bind looks up the emblem bitmap and
 * the name by the country id through ResByName, and formats the total military potential. The
 * adapter keeps the caller's list object, so the caller owns its order and content and must notify
 * the adapter after changing it.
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
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

import java.util.List;

/**
 * One row per country: emblem, name and total military potential. Reads the list it was given, so
 * a notify after the countries change shows the new state.
 */
public class ArmyPotentialAdapter extends RecyclerView.Adapter<ArmyPotentialAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<Country> countries;

    public ArmyPotentialAdapter(Context context, List<Country> countries) {
        this.inflater = LayoutInflater.from(context);
        // The list is stored by reference, not copied, so getItemCount and each bind read it as it
        // is at that moment.
        this.countries = countries;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rv_item_army_potential, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Country country = countries.get(position);
        holder.emblem.setImageBitmap(ResByName.countryEmblemById(country.getId()));
        holder.name.setText(ResByName.stringById(country.getId()));
        holder.potential.setText(NumberFormatHelper.formatNumber(country.getMilitaryTotalPotential()));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Looks up the three views once per inflated row, so binds don't search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView emblem;
        final TextView name;
        final TextView potential;

        ViewHolder(View view) {
            super(view);
            emblem = view.findViewById(R.id.countryEmblem);
            name = view.findViewById(R.id.countryName);
            potential = view.findViewById(R.id.countryPotential);
        }
    }
}
