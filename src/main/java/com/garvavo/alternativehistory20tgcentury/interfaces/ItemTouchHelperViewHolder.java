/*
 * Two no-argument view-holder hooks, onItemSelected and onItemClear, for implementers.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
