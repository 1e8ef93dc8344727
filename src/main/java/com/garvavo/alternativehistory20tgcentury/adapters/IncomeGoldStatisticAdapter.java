/*
 * Lists three gold figures of the player's country as title and value rows. Each bind reads the
 * current MainResources from the PlayerCountry singleton. A notify therefore shows fresh numbers,
 * and the adapter itself holds no figures.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;

/**
 * The player's gold: treasury, daily income of the gold mines and daily budget growth.
 */
public class IncomeGoldStatisticAdapter extends RecyclerView.Adapter<IncomeGoldStatisticAdapter.ViewHolder> {

    /**
     * The order fixes what each row means: 0 is the budget, 1 the gold mine income and 2 the
     * growth, matching the branches in onBindViewHolder.
     */
    private static final int[] TITLES = {R.string.income_gold_budget, R.string.income_gold_mines, R.string.income_gold_growth};

    private final LayoutInflater inflater;

    public IncomeGoldStatisticAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rv_item_income_gold, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainResources resources = PlayerCountry.getInstance().getMainResources();
        // Any position past 1 shows growth, so a new title added here also needs its own branch.
        double value = position == 0 ? resources.getBudget()
                : position == 1 ? resources.getBudgetGoldMine() : resources.getBudgetGrowth();
        holder.title.setText(TITLES[position]);
        holder.value.setText(NumberFormatHelper.formatNumber(value));
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            value = view.findViewById(R.id.value);
        }
    }
}
