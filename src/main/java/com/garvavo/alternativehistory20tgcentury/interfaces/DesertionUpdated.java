package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This is a signal only; the number of lost units is not passed.
 */
public interface DesertionUpdated {

    // Notify Fragments than are lose units due desertion
	void desertionUpdated();
}
