/*
 * Shows the missions in a vertical RecyclerView, and MissionsAdapter reports taps back here. The
 * adapter is built once over the list from getMissions. Later changes reach the screen only
 * through the MissionsUpdated callbacks, which post to the UI thread, resort and redraw. The
 * fragment registers as the controller's listener in onResume and clears it in onPause, so it gets
 * no calls while paused.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.ProductionActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.MissionsAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.MissionsUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

/**
 * Tasks tab of MissionsActivity: the missions of MissionsController. "Go to" opens the production
 * screen where the buildings and goods of a task are made; a reached task pays its reward. Mission
 * updates arrive only between onResume and onPause.
 */
public class MissionsFragment extends BaseFragment implements MissionsAdapter.MissionClickListener, MissionsUpdated {

    private MissionsAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);
        // The adapter gets the controller's mission list at creation and is never replaced; later
        // it is only resorted and redrawn.
        adapter = new MissionsAdapter(getContext(), this, null, null, MissionsController.getInstance().getMissions());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress made while the player was away is drawn.
        updateInterface(false);
        // Registered after the redraw above; the reset in onPause pairs with it.
        MissionsController.getInstance().setMissionsUpdatedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MissionsController.getInstance().resetMissionsUpdatedListener();
    }

    @Override
    public void onGoToClick(MissionType type, String typeName) {
        KievanLog.user("MissionsFragment -> go to " + type + " " + typeName);
        // The mission type and name are only logged; every Go to opens the same production screen.
        startActivity(new Intent(getContext(), ProductionActivity.class));
    }

    @Override
    public void pickUpReward(MissionType type, String typeName) {
        // The reward is claimed through the controller; the list is not redrawn here.
        MissionsController.getInstance().pickUpMissionReward(type, typeName);
    }

    @Override
    public void updateInterface(boolean animate) {
        // The redraw is posted with runOnUiThread so callers on any thread can use it. The adapter
        // check covers a call before onCreateView. The animate flag is not read.
        GameEngineController.runOnUiThread(() -> {
            if (adapter != null) {
                adapter.sortAchievement();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateExperience() {
        GameEngineController.runOnUiThread(() -> {
            // Only position 0 is redrawn for an experience change; the other rows stay as they
            // are.
            if (adapter != null) adapter.notifyItemChanged(0);
        });
    }
}
