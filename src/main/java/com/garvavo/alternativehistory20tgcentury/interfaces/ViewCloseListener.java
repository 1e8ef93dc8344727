/*
 * One no-argument callback, onHighlightViewClosed, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface ViewCloseListener {
    void onHighlightViewClosed();
}
