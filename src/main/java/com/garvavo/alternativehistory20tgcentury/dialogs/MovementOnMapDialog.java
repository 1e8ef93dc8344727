/*
 * Lists every movement the player has under way, gathered from the diplomacy, caravan, colonies
 * and map controllers into one adapter. The list is built when the view is created. It is rebuilt
 * from scratch whenever update is called, which replaces the adapter's data and redraws every row.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.MilitaryCampaignsAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's movements on the map (armies, agents, colonizers, missions, caravans) with their
 * arrival dates; refreshed when the calendar moves them.
 */
public class MovementOnMapDialog extends BaseCloseableDialog {

    /**
     * Null until onCreateView succeeds. Update checks it, so notifications that arrive earlier or
     * after a failed layout are ignored.
     */
    private MilitaryCampaignsAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "large", R.layout.dialog_movement_on_map, true);
        if (view == null) {
            dismiss();
            return null;
        }
        RecyclerView recyclerView = view.findViewById(R.id.movementRecView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MilitaryCampaignsAdapter(getContext(), getMovements(), new MilitaryCampaignsAdapter.OnClickListener() {
            @Override
            public void actionButtonClicked(MilitaryAction action) {
            }

            /** The map here is a plain view, so there is no compass to turn. */
            @Override
            public void configureCompassImage() {
            }
        }, true);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /** The actions of every controller that sends missions out, and the map's movements (campaigns, agents, armies). */
    public static List<MilitaryAction> getMovements() {
        GameEngineController engine = GameEngineController.getInstance();
        // Each call builds a new list in a fixed order: diplomacy, caravans, colonies, then map
        // movements. Callers can keep or replace it without touching the controllers' own lists.
        List<MilitaryAction> movements = new ArrayList<>();
        movements.addAll(engine.getDiplomacyController().getActions());
        movements.addAll(engine.getCaravanController().getActions());
        movements.addAll(engine.getColoniesController().getActions());
        movements.addAll(engine.getMapController().getMovements());
        return movements;
    }

    /**
     * Called through UpdatesListener when the movements change.
     */
    @Override
    public void update(Object arg) {
        if (adapter != null) {
            adapter.setActionsList(getMovements());
            // The whole list is swapped, so a full redraw is used instead of per-item change
            // notices.
            adapter.notifyDataSetChanged();
        }
    }
}
