/*
 * Shows a fixed set of resource rows, each with an icon and a count, built from the gold amount,
 * the captured population and the two building maps passed to the constructor. The static list
 * resourcesTypes sets the order and length of the rows. onBindViewHolder takes the enum at a
 * position, tests which of the three enum classes it belongs to, and sends it to the matching
 * overloaded getResourcesCountByType and icon lookup. The adapter keeps the map references it was
 * given and reads them only when a row binds.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AnnexationAdapter extends RecyclerView.Adapter<AnnexationAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private HashMap<FossilBuildingType, Integer> fossilBuildingTypeHashMap;
    private HashMap<DomesticBuildingType, Integer> domesticBuildingTypeIntegerHashMap;

    /**
     * Position n binds resourcesTypes.get(n), so this list's order is the on-screen order: 2 other
     * resources, then 9 fossil and 12 domestic buildings, 23 rows in all. It holds raw Enum
     * values, which is why binding dispatches with instanceof.
     */
    private static final ArrayList<Enum> resourcesTypes = new ArrayList<>();
    static {
        resourcesTypes.add(OtherResourceType.GOLD);
        resourcesTypes.add(OtherResourceType.POPULATION);

        resourcesTypes.add(FossilBuildingType.IRON_MINE);
        resourcesTypes.add(FossilBuildingType.COPPER_MINE);
        resourcesTypes.add(FossilBuildingType.PLUMBUM_MINE);
        resourcesTypes.add(FossilBuildingType.GOLD_MINE);
        resourcesTypes.add(FossilBuildingType.SAWMILL);
        resourcesTypes.add(FossilBuildingType.QUARRY);
        resourcesTypes.add(FossilBuildingType.OIL_MINE);
        resourcesTypes.add(FossilBuildingType.ALUMINUM_MINE);
        resourcesTypes.add(FossilBuildingType.RUBBER_MINE);

        resourcesTypes.add(DomesticBuildingType.SALT);
        resourcesTypes.add(DomesticBuildingType.CLOTHES);
        resourcesTypes.add(DomesticBuildingType.HATS);
        resourcesTypes.add(DomesticBuildingType.FUR);
        resourcesTypes.add(DomesticBuildingType.BREAD);
        resourcesTypes.add(DomesticBuildingType.MEAT);
        resourcesTypes.add(DomesticBuildingType.WHEAT);
        resourcesTypes.add(DomesticBuildingType.HORSES);
        resourcesTypes.add(DomesticBuildingType.COWS);
        resourcesTypes.add(DomesticBuildingType.INCENSE);
        resourcesTypes.add(DomesticBuildingType.SHEEP);
        resourcesTypes.add(DomesticBuildingType.FLOUR);
    }
    /**
     * Kept as a double and shown through NumberFormatHelper, not String.valueOf like the building
     * counts.
     */
    private double gold;
    private int capturedPopulation;

    public AnnexationAdapter(Context context,
                             HashMap<FossilBuildingType, Integer> fossilBuildingTypeHashMap,
                             HashMap<DomesticBuildingType, Integer> domesticBuildingTypeIntegerHashMap,
                             double gold, int capturedPopulation) {
        this.fossilBuildingTypeHashMap = fossilBuildingTypeHashMap;
        this.domesticBuildingTypeIntegerHashMap = domesticBuildingTypeIntegerHashMap;
        this.gold = gold;
        mInflater = LayoutInflater.from(context);
        this.capturedPopulation = capturedPopulation;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_trophy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every entry in resourcesTypes belongs to one of the three classes tested below, so
        // exactly one branch sets the icon and text for each row.
        final Enum type = resourcesTypes.get(position);

        if (type instanceof OtherResourceType) {
            // OtherResourceType icons come from the local switch, while both building types take
            // their icons from IconFactory.getResourceReport.
            holder.icon.setImageResource(getResourceIconForType((OtherResourceType) type));
            holder.count.setText(getResourcesCountByType((OtherResourceType) type));
        }

        if (type instanceof FossilBuildingType) {
            holder.icon.setImageResource(IconFactory.getResourceReport((FossilBuildingType) type));
            holder.count.setText(getResourcesCountByType((FossilBuildingType) type));
        }

        if (type instanceof DomesticBuildingType) {
            holder.icon.setImageResource(IconFactory.getResourceReport((DomesticBuildingType) type));
            holder.count.setText(getResourcesCountByType((DomesticBuildingType) type));
        }
    }

    @Override
    public int getItemCount() {
        return resourcesTypes.size();
    }

    /**
     * The switch covers GOLD and POPULATION; any other OtherResourceType falls through to an empty
     * string.
     */
    private String getResourcesCountByType(OtherResourceType type) {
        switch (type) {
            case GOLD:
                return NumberFormatHelper.formatNumber(gold);

            case POPULATION:
                return NumberFormatHelper.formatNumber(capturedPopulation);
        }
        return "";
    }

    /**
     * A type missing from the map shows as "0" instead of failing; for example, no IRON_MINE key
     * gives "0", and a value of 3 gives "3".
     */
    private String getResourcesCountByType(FossilBuildingType type) {
        Integer count = fossilBuildingTypeHashMap.get(type);
        if (count == null) {
            count = 0;
        }
        return String.valueOf(count);
    }

    /**
     * Same null-to-zero rule as the fossil overload, read from the domestic map.
     */
    private String getResourcesCountByType(DomesticBuildingType type) {
        Integer count = domesticBuildingTypeIntegerHashMap.get(type);
        if (count == null) {
            count = 0;
        }
        return String.valueOf(count);
    }

    /**
     * Returns 0 for a constant the switch does not list, and 0 is not a drawable id.
     */
    private int getResourceIconForType(OtherResourceType type) {
        switch (type) {
            case GOLD: return R.drawable.ic_report_gold;
            case POPULATION: return R.drawable.ic_report_population;
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        OpenSansTextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            // The count text is found under the id playerCountryCasualties inside rv_item_trophy.
            count = itemView.findViewById(R.id.playerCountryCasualties);
        }
    }
}
