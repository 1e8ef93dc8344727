/*
 * Shows in-app event purchases in a three-column grid in which the item at position 3 spans a full
 * row. Purchases go to the activity, and an item's info text is shown through an EVENT_INFO event.
 * refresh redraws the grid on the UI thread without asking the adapter to rebuild its items.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.InAppShopEventsAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

public class InAppShopEventsFragment extends Fragment implements InAppShopEventsAdapter.OnClickListener {

    InAppShopEventsAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_app_shop_events, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.eventsRecView);
        adapter = new InAppShopEventsAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Only position 3 takes all three columns: positions 0 to 2 fill the first row, position 3
        // sits alone on the second, and 4 to 6 share the third.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 3) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        gridLayoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        return view;
    }

    @Override
    public void buyItemClicked(InAppPurchaseType inAppPurchaseType) {
        // Taps after the fragment is no longer added are dropped. The purchase call passes null as
        // its second argument.
        if (isAdded()) {
            KievanLog.user("InAppShopEventsFragment -> item clicked - " + inAppPurchaseType);
            ((BaseActivity) GameEngineController.getContext()).buyInAppShopProduct(inAppPurchaseType, null);
        }
    }

    @Override
    public void infoButtonClicked(String message) {
        if (isAdded()) {
            // Only message1 is set; no title key is added, unlike the drill info event.
            Bundle bundle = new Bundle();
            bundle.putSerializable("message1", message);
            GameEngineController.getInstance().onEvent(EventType.EVENT_INFO, bundle);
        }
    }

    /**
     * Unlike the construction shop, this refresh only redraws and does not ask the adapter to
     * rebuild its items. It does nothing before the adapter exists.
     */
    public void refresh() {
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
