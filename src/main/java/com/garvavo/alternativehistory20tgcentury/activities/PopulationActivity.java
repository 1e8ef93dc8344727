/*
 * Creates a fixed number of blank text rows once, then fills them in place whenever
 * populationChanged runs, so the list is never rebuilt. Rows are written strictly by position:
 * total population, rating, one row per population segment, then one row per domestic good. Counts
 * come from PlayerCountry, daily need from PopulationController and daily output from
 * DomesticBuildingController.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.DomesticBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.PopulationController;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.interfaces.PopulationUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigDecimal;

/**
 * Population screen, opened by the main menu's population item: the population, the ruler's
 * rating, the population segments, and for each domestic good the daily need of the people
 * against the stock and the daily output; a good whose stock does not cover the need is marked
 * short.
 */
public class PopulationActivity extends BaseActivity implements PopulationUpdated {

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.fragment_rows);
        list = findViewById(R.id.rowsList);
        // Two header rows plus one row per enum value; for example, 3 segments and 5 goods give 10
        // rows, with segments at indexes 2 to 4 and goods at 5 to 9. populationChanged must write
        // exactly this layout, or getChildAt returns null.
        int rows = 2 + PopulationSegmentType.values().length + DomesticBuildingType.values().length;
        for (int i = 0; i < rows; i++) {
            OpenSansTextView row = new OpenSansTextView(this);
            row.setPadding(0, 16, 0, 16);
            list.addView(row);
        }
        // Fills the rows at start; later changes come through the PopulationUpdated callback.
        populationChanged();
    }

    @Override
    public void populationChanged() {
        // Posted to the UI thread so the callback can come from any thread.
        runOnUiThread(() -> {
            PlayerCountry player = PlayerCountry.getInstance();
            MainResources resources = player.getMainResources();
            setRow(0, getString(R.string.population_total, NumberFormatHelper.formatNumber(resources.getPopulation())));
            setRow(1, getString(R.string.population_rating, resources.getRating()));
            int row = 2;
            for (PopulationSegmentType type : PopulationSegmentType.values()) {
                setRow(row++, getString(R.string.population_segment_row, EnumTitle.of(type),
                        NumberFormatHelper.formatNumber(player.getSegmentByType(type).getCount())));
            }
            for (DomesticBuildingType type : DomesticBuildingType.values()) {
                BigDecimal need = PopulationController.getInstance().getDailyNeed(type);
                BigDecimal stock = player.getResourcesByType(type);
                String text = getString(R.string.population_good_row, EnumTitle.of(type), NumberFormatHelper.formatNumber(need),
                        NumberFormatHelper.formatNumber(stock),
                        NumberFormatHelper.formatNumber(DomesticBuildingController.getInstance().getDailyProduction(type)));
                // Strict less-than: a stock equal to the need, say 40 against 40, is not marked
                // short; 39 against 40 is.
                setRow(row++, stock.compareTo(need) < 0 ? getString(R.string.population_good_short, text) : text);
            }
        });
    }

    /**
     * Relies on every child being one of the OpenSansTextView rows created in onCreate.
     */
    private void setRow(int index, String text) {
        ((OpenSansTextView) list.getChildAt(index)).setText(text);
    }
}
