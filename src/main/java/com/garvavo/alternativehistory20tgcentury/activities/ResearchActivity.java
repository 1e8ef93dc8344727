/*
 * Shows research items per industry in a three-column grid and opens a ResearchDialog for the
 * tapped industry. Before the list is built, the research controller gets a day-changed event with
 * the current calendar time, so the levels shown are current. researchLevelUpdated redraws the
 * whole grid on the UI thread; onResume calls it every time the screen returns.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.ResearchAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.dialogs.ResearchDialog;
import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResearchLevelUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

public class ResearchActivity extends BaseActivity implements ResearchAdapter.OnClickListener, ResearchLevelUpdated {

    private ResearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KievanLog.main("ResearchActivity -> onCreate()");
        setContentView(R.layout.activity_research);

        // Brings research progress up to the current game date before the adapter first reads it.
        GameEngineController.getInstance().getResearchController()
                .dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());

        RecyclerView recyclerView = findViewById(R.id.researchRecView);

        adapter = new ResearchAdapter(this, this);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void researchItemClicked(IndustryType industryType) {
        KievanLog.user("ResearchActivity -> research clicked: " + industryType);

        showResearchDialog(industryType);
    }

    private void showResearchDialog(IndustryType industryType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ResearchDialog dialog = new ResearchDialog();

        Bundle bundle = new Bundle();
        // The industry goes in as the enum object itself under "IndustryType", not as its name.
        bundle.putSerializable("IndustryType", industryType);
        dialog.setArguments(bundle);
        // No existing-fragment check is made before showing, so each tap calls show with the tag
        // "dialog".
        dialog.show(fragmentManager, "dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        researchLevelUpdated();
    }

    @Override
    public void researchLevelUpdated() {
        // Skipped until onCreate has created the adapter.
        if (adapter != null) {
            // The update can arrive from any thread. Changes to the adapter are posted to the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
