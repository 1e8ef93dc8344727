/*
 * Shows the parties in a three-column grid, and PartyAdapter reports taps back here. The
 * PartyUpdated callback and onResume both redraw the grid. Before the adapter is built, the party
 * controller gets the current calendar date, so days left are current when the grid is first
 * drawn.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.PartyAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.PartyType;
import com.garvavo.alternativehistory20tgcentury.interfaces.PartyUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

/**
 * Events tab of the ministry of culture: the parties in a grid of three. A party still running
 * shows the in-progress notice, any other opens the party dialog.
 */
public class PartyFragment extends BaseFragment implements PartyAdapter.OnClickListener, PartyUpdated {

    private PartyAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);
        // The controller is brought to the current calendar date before the adapter, created
        // below, reads from it.
        GameEngineController.getInstance().getPartyController()
                .dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
        RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);
        adapter = new PartyAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        return view;
    }

    @Override
    public void partyItemClicked(PartyType type) {
        KievanLog.user("PartyFragment -> party clicked: " + type);
        Bundle bundle = new Bundle();
        // Any nonzero days left counts as running and shows the in-progress notice. Only zero
        // opens the dialog, with the party passed by enum name under "PartyType".
        if (GameEngineController.getInstance().getPartyController().getDaysLeft(type) != 0) {
            bundle.putString("message1", getString(R.string.party_in_progress));
            GameEngineController.onEvent(EventType.EVENT_INFO, bundle);
        } else {
            bundle.putString("PartyType", type.name());
            GameEngineController.onEvent(EventType.PARTY_DIALOG, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return so changes made while another screen was shown appear.
        partyUpdated();
    }

    @Override
    public void partyUpdated() {
        // Posted so callers on any thread can trigger it; the null check covers a call before
        // onCreateView.
        GameEngineController.runOnUiThread(() -> {
            if (adapter != null) adapter.notifyDataSetChanged();
        });
    }
}
