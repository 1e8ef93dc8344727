/*
 * Shows purchasable construction items in a three-column grid and forwards a tapped item to the
 * activity's purchase method. refresh can be called from outside: it has the adapter run
 * updateItemTypesByAge and then redraws the grid on the UI thread.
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
import com.garvavo.alternativehistory20tgcentury.adapters.InAppShopConstructionAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

public class InAppShopConstructionFragment extends Fragment implements InAppShopConstructionAdapter.OnClickListener {

    InAppShopConstructionAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);

        adapter = new InAppShopConstructionAdapter(getContext(), this);

        recyclerView.setAdapter(adapter);
        // With nested scrolling off, scroll gestures on this list are not shared with a scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        return view;
    }

    @Override
    public void buyItemClicked(InAppPurchaseType inAppPurchaseType) {
        // Clicks are ignored once the fragment is no longer added. The purchase call passes null
        // as its second argument.
        if (isAdded()) {
            KievanLog.user("InAppShopConstructionFragment -> item clicked - " + inAppPurchaseType);
            ((BaseActivity) GameEngineController.getContext()).buyInAppShopProduct(inAppPurchaseType, null);
        }
    }

    public void refresh() {
        // Does nothing until onCreateView has created the adapter.
        if (adapter != null) {
            ((Activity) GameEngineController.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The item types are updated before notifyDataSetChanged, so the redraw reads
                    // the new list. Both calls run on the UI thread through the activity.
                    adapter.updateItemTypesByAge();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
