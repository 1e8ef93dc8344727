/*
 * Lists the buildings a ministry can produce and turns the player's build, instant-build, cancel
 * and info taps into GameEngineController events. onCreateView parses the ministry from the
 * arguments, writes its current rate into the header, picks a grid or a list layout and binds a
 * MinistryProductionAdapter to MinistriesController's building list. The adapter reports taps
 * through OnClickListener. buildButtonClicked stores the tapped type, and isBuildingInProcess
 * reads it when queue changes arrive through update, so the list and the open popup are refreshed
 * together. statisticUpdated rewrites the header rate.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.MinistryProductionAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MinistriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.MinistryProductionController;
import com.garvavo.alternativehistory20tgcentury.controllers.PopupController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.PopupType;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.widgets.NewsTextView;

import java.math.BigInteger;

public class MinistryProductionFragment extends BaseFragment implements MinistryProductionAdapter.OnClickListener,
        MinistriesController.MinistryStatisticsUpdated {

    /**
     * Null until onCreateView runs; the position-based click handlers check it before resolving a
     * position to a building type.
     */
    private MinistryProductionAdapter adapter;
    private NewsTextView header;
    /**
     * Building type from the most recent buildButtonClicked; null until the first tap, which makes
     * isBuildingInProcess return false.
     */
    private Enum type;
    private MinistriesType.Ministries ministry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ministry_production, container, false);
        String ministryParam = "";

        Bundle args = getArguments();

        if (args != null) {
            ministryParam = args.getString("ministriesType", "");
        }

        // The argument must name a Ministries constant; a missing argument leaves "" and valueOf
        // throws IllegalArgumentException.
        ministry = MinistriesType.Ministries.valueOf(ministryParam);

        Context context = GameEngineController.getContext();

        header = view.findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);

        // getRatePositionInfo supplies a string resource id whose format argument is filled with
        // the ministry's current rate from MinistriesController.
        String rate = getString(MinistryResourcesFactory.getRatePositionInfo(ministry), MinistriesController.getInstance().getRate(ministry));
        header.setText(String.format("[img src=graph/] %s", rate));

        RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);
        // Every ministry except HOUSE_COMMUNAL uses a three-column grid; housing uses a single
        // vertical list.
        if (ministry != MinistriesType.Ministries.HOUSE_COMMUNAL) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only the item at position 6 spans all three columns. For example, positions
                    // 0–2 fill the first row, 3–5 the second, 6 gets a full-width row of its own,
                    // and 7–9 start the next row.
                    if (position == 6) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        adapter = new MinistryProductionAdapter(context, this, MinistriesController.getInstance().getBuildingList(ministry));
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Resolves the adapter position to its building type and sends INSTANT_BUILD with the type's
     * name in the bundle.
     */
    private void showBuildInstantDialog(int position) {
        Enum ministryBuildType = adapter.getMinistryType(position);
        KievanLog.user("MinistryProductionFragment -> instant build clicked - " + ministryBuildType);
        GameEngineController.onEvent(EventType.INSTANT_BUILD, new BundleUtil().type(ministryBuildType.name()).get());
    }

    /**
     * Same lookup as the other position handlers, but it opens the construction dialog through
     * showBuildDialog.
     */
    public void onBuildClicked(int position) {
        if (adapter != null) {
            showBuildDialog(adapter.getMinistryType(position));
        }
    }

    /**
     * Puts the enum itself in the bundle under "MinistryBuildType", the same key that
     * infoButtonClicked uses, and sends MINISTRY_BUILD_CONSTRUCTION.
     */
    private void showBuildDialog(Enum ministryBuildType) {
        KievanLog.user("MinistryProductionFragment -> showBuildDialog(" + ministryBuildType + ")");
        Bundle bundle = new Bundle();
        bundle.putSerializable("MinistryBuildType", ministryBuildType);
        GameEngineController.onEvent(EventType.MINISTRY_BUILD_CONSTRUCTION, bundle);
    }

    /**
     * Resolves the position like showBuildInstantDialog and sends CANCEL_BUILD with the type's
     * name.
     */
    private void showCancelDialog(int position) {
        Enum ministryBuildType = adapter.getMinistryType(position);
        KievanLog.user("ProductionMinistryFragment -> cancel build clicked - " + ministryBuildType);
        GameEngineController.onEvent(EventType.CANCEL_BUILD, new BundleUtil().type(ministryBuildType.name()).get());
    }

    @Override
    public void infoButtonClicked(Enum ministryBuildType) {
        KievanLog.user("MinistryProductionFragment -> showInfoDialog(" + ministryBuildType + ")");
        Bundle bundle = new Bundle();
        bundle.putSerializable("MinistryBuildType", ministryBuildType);
        GameEngineController.onEvent(EventType.MINISTRY_BUILD_INFO, bundle);
    }

    /**
     * Saves the clicked type for isBuildingInProcess. The three housing types open the build dialog
     * directly. Other types open the ministry popup, flagged by whether items of that type are
     * already queued.
     */
    @Override
    public void buildButtonClicked(Enum type, int position) {
        this.type = type;
        if (type == MinistriesType.HouseCommunal.Build.DISREPAIR_HOUSE
                || type == MinistriesType.HouseCommunal.Build.HOUSE
                || type == MinistriesType.HouseCommunal.Build.APARTMENT_HOUSE) {
            showBuildDialog(type);
        } else {
            // The third argument is true only when the queue holds items of this type. For
            // example, a queue size of 2 compares above ZERO and passes true, while 0 passes
            // false.
            PopupController.getInstance().showPopupDialog(PopupType.MINISTRY, position,
                    MinistryProductionController.getInstance().getMinistryBuildingQueueSizeItemsByType(type)
                            .compareTo(BigInteger.ZERO) > 0, true);
        }
    }

    /**
     * Uses the type saved by the last buildButtonClicked, so it describes only the building whose
     * popup was opened (none before the first popup).
     */
    private boolean isBuildingInProcess() {
        MinistryProductionController controller = MinistryProductionController.getInstance();
        // Reads getQueueSize, while buildButtonClicked reads
        // getMinistryBuildingQueueSizeItemsByType for the popup's initial flag.
        return type != null && controller.getQueueSize(type).compareTo(BigInteger.ZERO) > 0;
    }

    @Override
    public void instantButtonClicked(int position) {
        if (adapter != null) {
            showBuildInstantDialog(position);
        }
    }

    @Override
    public void cancelButtonClicked(int position) {
        if (adapter != null) {
            showCancelDialog(position);
        }
    }

    /**
     * Posted through runOnUiThread so the adapter and popup are touched only on the UI thread. End
     * dates are recomputed before the full redraw, and then the popup is told whether the stored
     * type is still queued.
     */
    public void ministryResourcesUpdated() {
        GameEngineController.runOnUiThread(() -> {
            adapter.updateEndDate();
            adapter.notifyDataSetChanged();
            PopupController.getInstance().updatePopupDialog(isBuildingInProcess());
        });
    }

    /**
     * MinistryProductionController's updateFrag for this class: the queues changed.
     */
    @Override
    public void update(Object arg) {
        // The argument is not read; every call triggers the same full refresh.
        ministryResourcesUpdated();
    }

    @Override
    public void statisticUpdated(MinistriesType.Ministries ministry) {
        // The ministry argument is not compared; the header always shows the rate of this
        // fragment's own ministry, formatted as in onCreateView.
        String rate = getString(MinistryResourcesFactory.getRatePositionInfo(this.ministry), MinistriesController.getInstance().getRate(this.ministry));
        header.setText(String.format("[img src=graph/] %s", rate));
    }
}
