/*
 * Shows the army units as a three-column drill menu and turns clicks into game events. A unit
 * click opens the drill dialog through a DRILL event, and an info click shows a title and message
 * through EVENT_INFO. Before the menu is built, it brings the drill level controller up to the
 * current calendar day. It redraws the whole grid whenever a unit level update is reported or the
 * fragment resumes.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.DrillMenuAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyUnitLevelUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

public class DrillFragment extends Fragment implements DrillMenuAdapter.DrillMenuOnClickListener, ArmyUnitLevelUpdated {

    /**
     * Created in onCreateView. armyUnitLevelUpdated checks it for null and skips the redraw until
     * it exists.
     */
    private DrillMenuAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drill, container, false);

        GameEngineController.getInstance().getDrillLevelController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime()); //this will ensure the drill is in correct state for that current day

        RecyclerView rv = view.findViewById(R.id.drillMenuRecView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rv.setLayoutManager(layoutManager);
        adapter = new DrillMenuAdapter(getContext(), this);
        rv.setAdapter(adapter);

        // The inflated root is passed to HighlightController once the adapter is attached.
        HighlightController.getInstance().uiLoaded((ViewGroup) view);

        return view;
    }

    @Override
    public void onUnitClicked(ArmyUnitType type) {
        KievanLog.user("DrillFragment -> unit clicked - " + type);
        // The drill dialog opens only when getEndDate returns the empty string for this unit. Any
        // other value means the click is logged and ignored.
        if (GameEngineController.getInstance().getDrillLevelController().getEndDate(type).equals("")) {
            showDrillDialog(type);
        }
    }

    @Override
    public void onInfoClicked(ArmyUnitType type) {
        KievanLog.user("DrillFragment -> info clicked - " + type);
        // The title comes from the unit's draft title resource, while the message is the same
        // string for every unit.
        String title = getString(StringsFactory.getDraftTitle(type));
        String message = getString(R.string.drill_level_info_message_percent);

        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("message1", message);

        GameEngineController.getInstance().onEvent(EventType.EVENT_INFO, bundle);
    }

    private void showDrillDialog(ArmyUnitType type) {
        Bundle bundle = new Bundle();
        // The unit type travels under the key ArmyUnitType to whatever handles the DRILL event.
        bundle.putSerializable("ArmyUnitType", type);
        GameEngineController.getInstance().onEvent(EventType.DRILL, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws on every resume, so level changes made while the fragment was not showing
        // appear.
        armyUnitLevelUpdated();
    }

    @Override
    public void armyUnitLevelUpdated() {
        if (adapter != null) {
            ((Activity) GameEngineController.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
