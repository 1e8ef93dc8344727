package com.garvavo.alternativehistory20tgcentury.libgdx.model;

/**
 * A spear the map draws on a country that is being attacked.
 */
public class SpearOnMap {
}
