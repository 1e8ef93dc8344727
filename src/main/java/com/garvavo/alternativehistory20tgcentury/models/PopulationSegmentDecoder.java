/*
 * Flat holder that copies a PopulationSegment's country id and type and keeps its count as a
 * String.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;

public class PopulationSegmentDecoder {

    private int countryId;
    private PopulationSegmentType type;
    private String count;

    /**
     * Leaves all fields at their defaults: 0 for the id and null for the type and count.
     */
    public PopulationSegmentDecoder() {

    }

    public PopulationSegmentDecoder(PopulationSegment populationSegment) {
        this.countryId = populationSegment.getCountryId();
        this.type = populationSegment.getType();
        // The count is stored as the text of its toString result, so a null count throws
        // NullPointerException here.
        this.count = populationSegment.getCount().toString();
    }

    public int getCountryId() {
        return countryId;
    }

    public PopulationSegmentType getType() {
        return type;
    }

    public String getCount() {
        return count;
    }
}
