/*
 * Shows the departments of one ministry as a single-column list. onCreateView reads the ministry
 * name from the fragment arguments and turns it into a MinistriesType.Ministries constant. It then
 * asks MinistryResourcesFactory for that ministry's departments and binds them to a
 * MinistryAdapter, together with the player country's own data for the same ministry.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.MinistryAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;

import java.util.List;

public class MinistryFragment extends BaseFragment {

    /**
     * Set on each onCreateView from the "ministriesType" argument; the adapter receives the same
     * value.
     */
    MinistriesType.Ministries ministry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);
        // Empty when there are no arguments; valueOf("") then throws IllegalArgumentException, so
        // callers must always pass a valid constant name.
        String ministryParam = "";

        Bundle args = getArguments();
        if (args != null) {
            ministryParam = args.getString("ministriesType", "");
        }
        ministry = MinistriesType.Ministries.valueOf(ministryParam);
        List<Enum> departments = MinistryResourcesFactory.getDepartmentsList(ministry);
        // The adapter gets the engine's context, while the layout manager below uses the
        // fragment's own context.
        Context context = GameEngineController.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);
        // A grid with a span count of 1 lays the departments out as one vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        MinistryAdapter adapter = new MinistryAdapter(context, departments, ministry, PlayerCountry.getInstance().getMinistries().getMinistry(ministry));
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so HighlightController receives the fully built root
        // view.
        HighlightController.getInstance().uiLoaded((ViewGroup) view);

        return view;
    }
}
