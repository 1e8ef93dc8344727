package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Parties of the country.
 */
public enum PartyType {
}
