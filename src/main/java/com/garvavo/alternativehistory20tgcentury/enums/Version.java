package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Version of a 3D battle model.
 */
public enum Version {
    One,
    Two
}
