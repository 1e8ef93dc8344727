/*
 * Two plain constants; MinistryBuildDialog uses GOLD to check and deduct costs.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Resources that are no building product.
 */
public enum OtherResourceType {
    GOLD,
    POPULATION
}
