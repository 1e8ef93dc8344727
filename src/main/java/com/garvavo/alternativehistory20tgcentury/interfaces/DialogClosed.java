/*
 * One callback run on dialog close, carrying a String message.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface DialogClosed {
    void onDialogClosed(String message);
}
