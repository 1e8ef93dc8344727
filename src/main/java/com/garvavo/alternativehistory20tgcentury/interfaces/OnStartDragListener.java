package com.garvavo.alternativehistory20tgcentury.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This uses the AndroidX RecyclerView.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
