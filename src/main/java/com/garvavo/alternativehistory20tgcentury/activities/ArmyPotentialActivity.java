/*
 * Shows every country's army potential in a one-column list. It recomputes all countries' army
 * values before building the list and redraws the whole list when a country is removed.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.ArmyPotentialAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyPotentialUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.CountryDeleted;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

public class ArmyPotentialActivity extends BaseActivity implements ArmyPotentialUpdated, CountryDeleted {
	private ArmyPotentialAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KievanLog.main("ArmyPotentialActivity -> onCreate()");
        setContentView(R.layout.activity_army_potential);
        RecyclerView recyclerView = findViewById(R.id.armyPotentialRecView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(false);

        // Recomputed before the adapter is created so the first draw uses current army values.
        CountriesController.getInstance().updateAllCountryArmy();

        // countryDeleted only re-reads this collection with notifyDataSetChanged and removes
        // nothing itself.
        adapter = new ArmyPotentialAdapter(this, GameEngineController.getInstance().getCountries());
        recyclerView.setAdapter(adapter);
    }

	@Override
	public void countryDeleted(int countryId) {
		KievanLog.log("ArmyPotentialActivity countryDeleted");

		// Posted to the main thread because the adapter may only be changed there; countryId is
		// unused since the whole list is redrawn.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

    @Override
    public void potentialUpdated() {

    }

    @Override
    protected void onDestroy() {
        KievanLog.main("ArmyPotentialActivity -> onDestroy()");
        super.onDestroy();
    }
}
