/*
 * Six plain constants naming the ideologies, with no data attached.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Ideologies a country can follow.
 */
public enum IdeologyType {
    SOCIALISM,
    CONSERVATISM,
    CAPITALISM,
    LIBERALISM,
    NATIONALISM,
    ANARCHISM
}
