/*
 * One no-argument callback, onNewspaperUpdated, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface NewspaperUpdated {
	void onNewspaperUpdated();
}
