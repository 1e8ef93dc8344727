/*
 * Shows and edits the tribute each population segment pays. onCreate builds one text row per
 * PopulationSegmentType and fills them through populationChanged. A tap picks the next level,
 * stores it in the PopulationController singleton through tributeChanged, and redraws every row.
 * Row texts are always rebuilt from the controller and PlayerCountry, so the views hold no state
 * of their own. The same redraw runs whenever the activity is told that the population changed.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.PopulationController;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.interfaces.PopulationUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.TributeChangedListener;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * Tribute screen, opened by the main menu's tribute item: one row per population segment with its
 * count, tribute level, daily tribute and opinion. A tap on a row raises its level by one, from
 * high back to none.
 */
public class TributeActivity extends BaseActivity implements TributeChangedListener, PopulationUpdated {

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.fragment_rows);
        list = findViewById(R.id.rowsList);
        // Rows are added in values() order, so a row's child index equals its type's ordinal.
        // populationChanged finds rows by that index, so it depends on this order and on the list
        // holding no other children before them.
        for (final PopulationSegmentType type : PopulationSegmentType.values()) {
            OpenSansTextView row = new OpenSansTextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    int level = PopulationController.getInstance().getTributeLevel(type);
                    // The modulo wraps the level: the highest level, TRIBUTE_LEVELS - 1, goes back
                    // to 0, and any other level goes up by one.
                    tributeChanged((level + 1) % PopulationController.TRIBUTE_LEVELS, type);
                    delayedReset();
                }
            });
            list.addView(row);
        }
        // Fills the rows created above, which have no text until this runs.
        populationChanged();
    }

    /**
     * The segment's tribute level becomes index; always taken.
     */
    @Override
    public boolean tributeChanged(int index, PopulationSegmentType type) {
        KievanLog.user("TributeActivity -> " + type + " tribute level " + index);
        PopulationController.getInstance().setTributeLevel(type, index);
        // Redraws at once, so the tapped row shows its new level and daily tribute.
        populationChanged();
        return true;
    }

    @Override
    public void populationChanged() {
        // The work is posted to the UI thread because views may only be changed there; this lets
        // the method be called from any thread.
        runOnUiThread(() -> {
            PopulationController controller = PopulationController.getInstance();
            String[] levels = getResources().getStringArray(R.array.tribute_levels);
            // Each level returned by the controller indexes the tribute_levels array, so every
            // level must stay below that array's length.
            for (PopulationSegmentType type : PopulationSegmentType.values()) {
                ((OpenSansTextView) list.getChildAt(type.ordinal())).setText(getString(R.string.tribute_row,
                        EnumTitle.of(type),
                        NumberFormatHelper.formatNumber(PlayerCountry.getInstance().getSegmentByType(type).getCount()),
                        levels[controller.getTributeLevel(type)],
                        NumberFormatHelper.formatNumber(controller.getDailyTribute(type)),
                        controller.getStatistics().getTributeOpinion().get(type)));
            }
        });
    }
}
