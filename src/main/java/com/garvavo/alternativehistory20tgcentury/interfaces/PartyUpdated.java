/*
 * One no-argument callback, partyUpdated, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface PartyUpdated {
	void partyUpdated();
}
