package com.garvavo.alternativehistory20tgcentury.libgdx.model;

/**
 * The line the map draws from the player's country to the target of a movement.
 */
public class MovementLineOnMap {
}
