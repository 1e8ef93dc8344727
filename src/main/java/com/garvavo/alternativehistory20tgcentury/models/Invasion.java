package com.garvavo.alternativehistory20tgcentury.models;

/**
 * An invasion whose finish state listeners are told about (interfaces.InvasionFinishUpdated).
 */
public class Invasion {
}
