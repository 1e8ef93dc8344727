/*
 * Callback contract that receives the int position of a dismissed list item.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);
}
