/*
 * Drives the main menu RecyclerView from a fixed list of MainMenuItemType constants. A position
 * counts as a header when its constant's name ends in _HEADER; that choice picks both the layout
 * and whether a tap listener is set. getTitle maps every constant to its string resource. A
 * selection is only reported to the listener; nothing is opened here.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.MainMenuItemType;

import java.util.Arrays;
import java.util.List;

import static com.garvavo.alternativehistory20tgcentury.enums.MainMenuItemType.*;

/**
 * Main menu grid: the screens of the game grouped under headers. Headers are view type 2 and take
 * the whole row; a tap on any other item reports its type to the listener.
 */
public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.ViewHolder> {

    /**
     * These view types pass between getItemViewType and onCreateViewHolder. RecyclerView recycles
     * holders only within a view type, so a header holder is never reused for an item, or the
     * reverse.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;

    /**
     * Display order of the grid, with each header before its group. A new constant needs an entry
     * here and a case in getTitle; without the case it shows the statistics title.
     */
    private static final List<MainMenuItemType> ITEMS = Arrays.asList(
            SECURITY_HEADER, ARMY, DRAFT, DEFENCE, POLICE,
            ECONOMICS_HEADER, PRODUCTION, TRADE, TRIBUTE, POPULATION, HOUSE_COMMUNAL, ENVIRONMENT,
            INTERNATIONAL_HEADER, FOREIGN, FOREIGN_AFFAIRS, IDEOLOGY,
            OTHER_HEADER, LAWS, EDUCATION, SCIENCE, HEALTH, CULTURE, SPORT, RELIGION, STATISTICS);

    private final LayoutInflater inflater;
    private final MainMenuOnClickListener listener;

    public MainMenuAdapter(Context context, MainMenuOnClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the name, so any constant ending in _HEADER becomes a header with no other
        // change. For example, OTHER_HEADER gives TYPE_HEADER and LAWS gives TYPE_ITEM.
        return ITEMS.get(position).name().endsWith("_HEADER") ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.rv_item_main_menu_header : R.layout.rv_item_main_menu;
        return new ViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MainMenuItemType type = ITEMS.get(position);
        holder.title.setText(getTitle(type));
        // Headers get no click listener. Because headers have their own view type, an item's
        // listener never ends up on a recycled header row.
        if (getItemViewType(position) == TYPE_ITEM) {
            holder.title.setOnClickListener(v -> listener.menuItemSelected(type));
        }
    }

    @Override
    public int getItemCount() {
        // Size of the fixed list, headers included.
        return ITEMS.size();
    }

    private static int getTitle(MainMenuItemType type) {
        switch (type) {
            case SECURITY_HEADER: return R.string.main_menu_header_security;
            case ECONOMICS_HEADER: return R.string.main_menu_header_economics;
            case INTERNATIONAL_HEADER: return R.string.main_menu_header_international;
            case OTHER_HEADER: return R.string.main_menu_header_other;
            case ARMY: return R.string.main_menu_item_army;
            case DRAFT: return R.string.main_menu_item_draft;
            case DEFENCE: return R.string.main_menu_item_defence;
            case POLICE: return R.string.main_menu_item_police;
            case PRODUCTION: return R.string.main_menu_item_production;
            case TRADE: return R.string.main_menu_item_trade;
            case TRIBUTE: return R.string.main_menu_item_tribute;
            case POPULATION: return R.string.main_menu_item_population;
            case HOUSE_COMMUNAL: return R.string.main_menu_item_house_communal;
            case ENVIRONMENT: return R.string.main_menu_item_environment;
            case FOREIGN: return R.string.main_menu_item_foreign;
            case FOREIGN_AFFAIRS: return R.string.main_menu_item_foreign_affairs;
            case IDEOLOGY: return R.string.main_menu_item_ideology;
            case LAWS: return R.string.main_menu_item_laws;
            case EDUCATION: return R.string.main_menu_item_education;
            case SCIENCE: return R.string.main_menu_item_science;
            case HEALTH: return R.string.main_menu_item_health;
            case CULTURE: return R.string.main_menu_item_culture;
            case SPORT: return R.string.main_menu_item_sport;
            case RELIGION: return R.string.main_menu_item_religion;
            // Every constant without its own case, STATISTICS included, lands here.
            default: return R.string.main_menu_item_statistics;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.menuItemTitle);
        }
    }

    public interface MainMenuOnClickListener {
        void menuItemSelected(MainMenuItemType type);
    }
}
