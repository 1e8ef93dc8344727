/*
 * Kinds of international meeting restriction, such as embargoes and bans on wars or annexations;
 * fromString returns null for a name no constant has.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

public enum MeetingsType {
    EMBARGO_ARMY_BUILD,
    NO_WARS,
    PRODUCTION_RESTRICTED,
    NO_ANNEXATIONS,
    EMBARGO_MUNITION_TRADE;

    public static MeetingsType fromString(String type) {
        try {
            return MeetingsType.valueOf(type);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
