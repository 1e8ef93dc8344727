/*
 * Shows one row per StorageType, in declaration order, with the capacity that
 * GameEngineController's storage controller reports for it. Capacity is read at each bind, so a
 * notify after storage changes shows the new value. The row and its info button each pass the
 * storage type to the OnClickListener.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.StorageType;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;

/**
 * One item per kind of storage with how much it can hold; a tap reports the storage, the info
 * button asks for its description.
 */
public class StorageAdapter extends RecyclerView.Adapter<StorageAdapter.ViewHolder> {

    private final Context context;
    private final OnClickListener listener;

    public StorageAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_storage, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StorageType type = StorageType.values()[position];
        holder.title.setText(EnumTitle.of(type));
        // toBigInteger drops any fraction before formatting, so 1500.9 is shown as 1500.
        holder.capacity.setText(NumberFormatHelper.formatNumber(GameEngineController.getInstance()
                .getStorageController().getMaxResourcesInStorages(type).toBigInteger()));
        // delayedReset of OnOneClickListener runs after the listener call; the info button uses a
        // plain listener.
        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                listener.storageItemClicked(type);
                delayedReset();
            }
        });
        holder.infoButton.setOnClickListener(v -> listener.storageInfoClicked(type));
    }

    @Override
    public int getItemCount() {
        // The row count is the number of storage kinds, which matches the values()[position]
        // lookup in binding.
        return StorageType.values().length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView capacity;
        final ImageButton infoButton;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.storageTitle);
            capacity = view.findViewById(R.id.storageCapacity);
            infoButton = view.findViewById(R.id.infoButton);
        }
    }

    public interface OnClickListener {
        void storageItemClicked(StorageType type);

        void storageInfoClicked(StorageType type);
    }
}
