/*
 * Pairs a country id and a segment type, both fixed at construction, with a head count that
 * setCount replaces.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;

import java.math.BigInteger;

/**
 * Number of people of one segment (peasants, artisans, warriors, spies, saboteurs) in a country.
 */
public class PopulationSegment {
    private int countryId;
    private PopulationSegmentType type;
    /**
     * A BigInteger, so a count beyond the long range still fits; POPULATION_SEGMENT keeps it as
     * decimal text.
     */
    private BigInteger count;

    public PopulationSegment(int countryId, PopulationSegmentType type, BigInteger count) {
        this.countryId = countryId;
        this.type = type;
        this.count = count;
    }

    public int getCountryId() {
        return countryId;
    }

    public PopulationSegmentType getType() {
        return type;
    }

    public BigInteger getCount() {
        return count;
    }

    public void setCount(BigInteger count) {
        this.count = count;
    }
}
