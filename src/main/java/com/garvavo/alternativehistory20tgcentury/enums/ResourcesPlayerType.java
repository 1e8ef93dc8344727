package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Constant names mix casing; name() and valueOf() use them as written.
 */
public enum ResourcesPlayerType {
    Equipment,
    FOOD,
    Resources
}
