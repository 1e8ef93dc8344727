/*
 * Two plain constants, one for attacking a country and one for freeing it.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Order the countries list is opened for.
 */
public enum OrderCountryType {
    ATTACK_COUNTRY,
    FREE_COUNTRY
}
