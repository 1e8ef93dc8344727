/*
 * Shows the four storage kinds in a two-column grid. Each tile can open a storage dialog or an
 * info message with the storage's capacity. Before the list is built, the storage controller gets
 * a day-changed event with the current calendar time, so the values the adapter shows are current.
 * Tile taps become engine events: STORAGE for the dialog and EVENT_INFO for the capacity text.
 * storageUpdated redraws the grid on the UI thread, and onResume calls it each time the screen
 * returns.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.StorageAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.StorageController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.StorageType;
import com.garvavo.alternativehistory20tgcentury.interfaces.StorageUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

public class StorageActivity extends BaseActivity implements StorageAdapter.OnClickListener, StorageUpdated {

    private StorageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KievanLog.main("StorageActivity -> onCreate()");
        setContentView(R.layout.activity_storages);

        StorageController storageController = GameEngineController.getInstance().getStorageController();
        // Brings storage state up to the current game date before the adapter first reads it.
        storageController.dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());

        RecyclerView recyclerView = findViewById(R.id.storageRecView);

        adapter = new StorageAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // Two columns here, unlike the three used by the other grid screens.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        ImageButton infoButton = findViewById(R.id.infoMainButton);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.info_storage));
                GameEngineController.getInstance().onEvent(EventType.INFO_BUTTON, bundle);
            }
        });
    }

    private void showStorageDialog(StorageType type) {
        Bundle bundle = new Bundle();
        // The storage type is sent as its enum name under "StorageType".
        bundle.putString("StorageType", String.valueOf(type));
        GameEngineController.getInstance().onEvent(EventType.STORAGE, bundle);
    }

    private void showStorageInfoDialog(StorageType type) {
        // Stays empty for any type that has no case below, so an empty message would be sent.
        String message = "";
        StorageController storageController = GameEngineController.getInstance().getStorageController();
        switch (type) {
            case GOLD:
                // toBigInteger drops the fraction without rounding, so a capacity of 1500.75 is
                // shown as 1500.
                message = getString(R.string.storage_info_gold, storageController.getMaxResourcesInStorages(StorageType.GOLD).toBigInteger());
                break;
            case FOSSIL:
                message = getString(R.string.storage_info_resources, storageController.getMaxResourcesInStorages(StorageType.FOSSIL).toBigInteger());
                break;
            case MILITARY:
                message = getString(R.string.storage_info_military, storageController.getMaxResourcesInStorages(StorageType.MILITARY).toBigInteger());
                break;
            case DOMESTIC:
                // DOMESTIC storage uses the food text.
                message = getString(R.string.storage_info_food, storageController.getMaxResourcesInStorages(StorageType.DOMESTIC).toBigInteger());
                break;
        }

        Bundle bundle = new Bundle();
        // Sent under "message1", the key the other EVENT_INFO senders in these activities use for
        // body text.
        bundle.putSerializable("message1", message);
        GameEngineController.getInstance().onEvent(EventType.EVENT_INFO, bundle);
    }

    @Override
    public void storageItemClicked(StorageType type) {
        showStorageDialog(type);
    }

    @Override
    public void storageInfoClicked(StorageType type) {
        showStorageInfoDialog(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        storageUpdated();
    }

    @Override
    public void storageUpdated() {
        // Skipped until onCreate has created the adapter. The refresh is posted to the main thread
        // because the callback can come from any thread.
        if (adapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
