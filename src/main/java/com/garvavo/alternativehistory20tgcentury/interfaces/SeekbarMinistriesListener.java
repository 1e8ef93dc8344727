/*
 * Callback contract that receives an int seekbar value through onChanged.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface SeekbarMinistriesListener {
    void onChanged(int seekbarValue);
}
