/*
 * Four plain constants; renaming one leaves a saved current religion unmatched.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Religions; the name is stored in RELIGION.CURRENT_RELIGION.
 */
public enum ReligionType {
    CHRISTIANITY,
    ISLAM,
    BUDDHISM,
    JUDAISM
}
