/*
 * Six plain constants in mixed case naming the battle model kinds.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Kinds of 3D battle models.
 */
public enum TypeObjects {
    Infantryman,
    Siege_Weapon,
    Panzer,
    Boat,
    Submarine,
    Bomber
}
