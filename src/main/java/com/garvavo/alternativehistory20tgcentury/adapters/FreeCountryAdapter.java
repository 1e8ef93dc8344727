/*
 * Lists what an annexed country yields, with the removed population in the first row, followed by
 * its fossil buildings and then its domestic buildings. The constructor looks up the country once
 * and copies every building count above zero into two pairs of parallel lists, one pair for types
 * and one for amounts. onBindViewHolder maps each row position onto those lists. Counts are copied
 * when the adapter is built, so later changes to the country are not shown.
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
import com.garvavo.alternativehistory20tgcentury.controllers.AnnexationController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;
import com.garvavo.alternativehistory20tgcentury.models.AnnexedCountry;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.ArrayList;
import java.util.List;

public class FreeCountryAdapter extends RecyclerView.Adapter<FreeCountryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<FossilBuildingType> fossilBuildingTypes;
    private List<Integer> fossilBuildingAmounts;
    private List<DomesticBuildingType> domesticBuildingTypes;
    private List<Integer> domesticBuildingAmounts;
    /**
     * The country is looked up once, in the constructor, and reused to find the population value
     * when row 0 is bound.
     */
    private AnnexedCountry country;

    public FreeCountryAdapter(Context context, int countryId) {

        country = GameEngineController.getInstance().getAnnexationController().getAnnexedCountryById(countryId);

        fossilBuildingTypes = new ArrayList<>();
        fossilBuildingAmounts = new ArrayList<>();

        // Buildings with a zero count are skipped so that they get no row. A type and its amount
        // are always added together, so index i of both lists refers to the same building. The
        // order follows the map's keySet iteration.
        for (FossilBuildingType buildingType : country.getFossilBuildings().keySet()) {
            if (country.getFossilBuildings().get(buildingType) > 0) {
                fossilBuildingTypes.add(buildingType);
                fossilBuildingAmounts.add(country.getFossilBuildings().get(buildingType));
            }
        }

        domesticBuildingTypes = new ArrayList<>();
        domesticBuildingAmounts = new ArrayList<>();

        for (DomesticBuildingType buildingType : country.getDomesticBuildings().keySet()) {
            if (country.getDomesticBuildings().get(buildingType) > 0) {
                domesticBuildingTypes.add(buildingType);
                domesticBuildingAmounts.add(country.getDomesticBuildings().get(buildingType));
            }
        }

        mInflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public FreeCountryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_trophy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FreeCountryAdapter.ViewHolder holder, int position) {
        // Positions map as follows. With 2 fossil and 3 domestic types there are 6 rows: row 0 is
        // population, rows 1 and 2 are fossil indexes 0 and 1, and rows 3 to 5 are domestic
        // indexes 0 to 2 (3 - 2 - 1 = 0).
        if (position == 0) {
            int removedPopulationAmount;
            // The removed population is only asked for when the country is flagged as annexed
            // after the population update. Otherwise the row shows 0.
            if (country.isAnnexedAfterPopulationUpdate()) {
                removedPopulationAmount = AnnexationController
                        .getInstance()
                        .getRemovedPopulationAmount(country.getCountryId());
            } else {
                removedPopulationAmount = 0;
            }
            holder.icon.setImageResource(R.drawable.ic_report_population);
            holder.count.setText(NumberFormatHelper.formatNumber(removedPopulationAmount));
        } else if (position < fossilBuildingTypes.size() + 1) {
            holder.icon.setImageResource(IconFactory.getResourceReport(fossilBuildingTypes.get(position - 1)));
            holder.count.setText(fossilBuildingAmounts.get(position - 1).toString());
        } else {
            holder.icon.setImageResource(IconFactory.getResourceReport(domesticBuildingTypes.get((position - fossilBuildingTypes.size() - 1))));
            holder.count.setText(String.valueOf(domesticBuildingAmounts.get(position - fossilBuildingTypes.size() - 1)));
        }
    }

    @Override
    public int getItemCount() {
        // first row shows the removed population, the buildings follow it
        return fossilBuildingTypes.size() + domesticBuildingTypes.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        OpenSansTextView count;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            count = view.findViewById(R.id.playerCountryCasualties);
        }
    }

}
