/*
 * Shows the party options in a three-column grid and routes taps to engine events. Before building
 * the list, the party controller gets a day-changed event with the current calendar time, so the
 * day counts the adapter shows are current. A tap on a party with days still left sends an "in
 * progress" info event; otherwise it requests the party dialog for that type. partyUpdated
 * refreshes the grid on the UI thread, and onResume calls it whenever the screen returns.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.PartyAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.PartyType;
import com.garvavo.alternativehistory20tgcentury.interfaces.PartyUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

public class PartyActivity extends BaseActivity implements PartyAdapter.OnClickListener, PartyUpdated {

    PartyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KievanLog.main("PartyActivity -> onCreate()");
        setContentView(R.layout.activity_party);

        // Brings party timers up to the current game date before the adapter first reads them.
        GameEngineController.getInstance().getPartyController()
                .dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());

        RecyclerView recyclerView = findViewById(R.id.partyRecView);

        adapter = new PartyAdapter(this, this);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        ImageButton infoButton = findViewById(R.id.infoMainButton);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.info_parties));
                GameEngineController.getInstance().onEvent(EventType.INFO_BUTTON, bundle);
            }
        });
    }

    @Override
    public void partyItemClicked(PartyType partyType) {
        KievanLog.user("PartyActivity -> party clicked: " + partyType);

        // Any non-zero days-left value counts as a party still running. Only exactly 0 opens the
        // dialog.
        if (GameEngineController.getInstance().getPartyController().getDaysLeft(partyType) != 0) {
            showInProgressDialog();
        } else {
            showPartyDialog(partyType);
        }
    }

    private void showPartyDialog(PartyType partyType) {
        Bundle bundle = new Bundle();
        // The party type is sent as its enum name. A null type would be sent as the string "null".
        bundle.putString("PartyType", String.valueOf(partyType));
        GameEngineController.getInstance().onEvent(EventType.PARTY_DIALOG, bundle);
    }

    private void showInProgressDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("message1", getString(R.string.party_in_progress));
        GameEngineController.getInstance().onEvent(EventType.EVENT_INFO, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        partyUpdated();
    }

    @Override
    public void partyUpdated() {
        // The adapter is null until onCreate assigns it, so an earlier callback is skipped.
        if (adapter != null) {
            // runOnUiThread posts to the main thread when called from elsewhere and runs at once
            // when already on it, so callers on any thread can use this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
