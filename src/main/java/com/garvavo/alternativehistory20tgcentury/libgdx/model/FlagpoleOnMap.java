package com.garvavo.alternativehistory20tgcentury.libgdx.model;

/**
 * A flagpole the map sets on a country a movement is heading to.
 */
public class FlagpoleOnMap {
}
