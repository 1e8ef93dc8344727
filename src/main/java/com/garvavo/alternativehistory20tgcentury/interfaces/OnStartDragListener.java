package com.garvavo.alternativehistory20tgcentury.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * This uses the support-library RecyclerView from android.support.v7, not the AndroidX one.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
