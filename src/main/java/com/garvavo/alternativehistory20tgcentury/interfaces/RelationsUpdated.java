/*
 * One no-argument callback; unlike RelationUpdated, it passes no country or value.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface RelationsUpdated {
	void relationsUpdated();
}
