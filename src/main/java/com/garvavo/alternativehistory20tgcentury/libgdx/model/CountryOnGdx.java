package com.garvavo.alternativehistory20tgcentury.libgdx.model;

/**
 * A country as the map draws it.
 */
public class CountryOnGdx {
    private final int countryId;

    public CountryOnGdx(int countryId) {
        this.countryId = countryId;
    }

    public int getCountryId() {
        return countryId;
    }
}
