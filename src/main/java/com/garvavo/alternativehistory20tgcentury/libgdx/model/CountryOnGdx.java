/*
 * Holds one country id, read through getCountryId.
 */
package com.garvavo.alternativehistory20tgcentury.libgdx.model;

/**
 * A country as the map draws it.
 */
public class CountryOnGdx {
    private int countryId;

    public int getCountryId() {
        return countryId;
    }
}
