/*
 * Five plain constants naming the population segments, with no data.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Population segments.
 */
public enum PopulationSegmentType {
    PEASANTS,
    ARTISANS,
    WARRIORS,
    SPIES,
    SABOTEURS
}
