package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Big research shown on the research map.
 */
public enum BigResearchGdxType {
}
