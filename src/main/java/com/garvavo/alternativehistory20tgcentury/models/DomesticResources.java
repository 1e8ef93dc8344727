package com.garvavo.alternativehistory20tgcentury.models;

/**
 * Holder of a country's domestic goods (interfaces.ResourcesCountry names it; no member is read).
 */
public class DomesticResources {
}
