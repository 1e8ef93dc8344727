/*
 * Lists per-item statistics for one ministry. onCreateView walks
 * MinistryBuildingFactory.getStatisticItems twice. The first pass builds SportItem entries, each
 * holding two statistic labels and a rate, and the second collects the raw BigInteger rates in the
 * same order. Both lists go to a MinistryStatisticAdapter. When MinistriesController reports a
 * change for the matching ministry, statisticUpdated refills only the rate list in place and posts
 * a redraw on the UI thread; the SportItem entries keep the rates they were built with.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.MinistryStatisticAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MinistriesController;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.models.SportItem;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class MinistryStatisticFragment extends BaseFragment implements MinistriesController.MinistryStatisticsUpdated {

    /**
     * Shared by reference with the adapter, so statisticUpdated clears and refills this same
     * instance instead of replacing it.
     */
    private List<BigInteger> statisticItems;
    private List<SportItem> sportItemList;
    private MinistryStatisticAdapter adapter;
    private View view;
    private MinistriesType.Ministries ministriesType;

    /**
     * POLICE stays the ministry only when the fragment is created without arguments.
     */
    public MinistryStatisticFragment() {
        ministriesType = MinistriesType.Ministries.POLICE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);

        Bundle args = getArguments();
        if (args != null) {
            // getString has no default here, so a missing key gives null and valueOf(null) throws
            // NullPointerException.
            ministriesType = MinistriesType.Ministries.valueOf(args.getString("ministriesType"));

            statisticItems = new ArrayList<>();
            sportItemList = new ArrayList<>();
            List<Enum> list = MinistryBuildingFactory.getStatisticItems(ministriesType);
            for (int i = 0; i < list.size(); i++) {
                // getStatisticType is called with true and then false for the same item, giving
                // the two label values for the SportItem.
                SportItem item = new SportItem(
                        MinistryResourcesFactory.getStatisticType(list.get(i), true),
                        MinistryResourcesFactory.getStatisticType(list.get(i), false),
                        MinistriesController.getInstance().getRate(ministriesType, list.get(i))
                );
                sportItemList.add(item);
            }

            // Index i of statisticItems matches index i of the item list and of sportItemList,
            // because both loops walk the same factory order.
            for (Enum ministryType : MinistryBuildingFactory.getStatisticItems(ministriesType)) {
                BigInteger rate = MinistriesController.getInstance().getRate(ministriesType, ministryType);
                statisticItems.add(rate);
            }

            adapter = new MinistryStatisticAdapter(MinistryBuildingFactory.getStatisticItems(ministriesType), statisticItems, sportItemList, getContext());

            RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);
            // getDimension returns pixels as a float; the cast truncates it to whole pixels for
            // the margins.
            int margin = (int) GameEngineController.getContext().getResources().getDimension(R.dimen.margin_8_dp);

            // The cast requires the RecyclerView's parent in this layout to be a FrameLayout; any
            // other parent type throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);

            return view;
        }
        // Without arguments, no list or adapter is created and the base fragment's view is
        // returned instead.
        return super.onCreateView(inflater, container, null);
    }

    @Override
    public void statisticUpdated(MinistriesType.Ministries ministry) {
        // Skips updates for other ministries and for a fragment no longer attached to an activity.
        if (getActivity() != null && ministry == ministriesType) {
            statisticItems.clear();
            // Rates are gathered in a separate list first and then copied into the shared list
            // with addAll.
            List<BigInteger> newData = new ArrayList<>();
            for (Enum ministryType : MinistryBuildingFactory.getStatisticItems(ministriesType)) {
                BigInteger rate = MinistriesController.getInstance().getRate(ministriesType, ministryType);
                newData.add(rate);
            }
            statisticItems.addAll(newData);
            // The list is changed on the calling thread; only the adapter notification is posted
            // to the UI thread.
            getActivity().runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    }
}
