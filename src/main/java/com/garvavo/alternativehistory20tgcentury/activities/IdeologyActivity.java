package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.fragments.CountriesIdeologyFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.IdeologyUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Ideology;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * Ideology screen, opened by the main menu's ideology item: the player's ideology and the days
 * until a pending change, above the countries where an ideology campaign can be run.
 */
public class IdeologyActivity extends BaseActivity implements IdeologyUpdated {

    private OpenSansTextView ideologyText;
    private OpenSansTextView daysText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_ideology);
        ideologyText = findViewById(R.id.headerTitle);
        daysText = findViewById(R.id.textView);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, new CountriesIdeologyFragment()).commit();
        }
        ideologyUpdated();
    }

    @Override
    public void ideologyUpdated() {
        runOnUiThread(() -> {
            Ideology ideology = IdeologyController.getInstance().getIdeology();
            ideologyText.setText(getString(R.string.ideology_current, ideology.getCurrentIdeology().name()));
            daysText.setText(getString(R.string.ideology_days_to_change, ideology.getDaysToIdeologyChange()));
        });
    }
}
