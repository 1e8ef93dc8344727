/*
 * Lists the kinds of message shown to the player, covering trade, aid, meetings, warnings, covert
 * actions, war outcomes and, in the last group, natural disasters. fromString turns a stored name
 * back into a constant and returns null, instead of throwing, when the name matches none.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Kinds of messages to the player.
 */
public enum MessageType {
    TRADE_OFFER,
    TRADE_AGREEMENT,
    TRADE_AGREEMENT_APPROVE,
    TRADE_AGREEMENT_DENY,
    HELP_GOLD,
    HELP_RESOURCES,
    MEETING_NEW,
    MEETING_RESULT,
    EPIDEMY,
    RULERS_DAY,
    WARNING_FOOD,
    WARNING_TAXES,
    WARNING_RATING,
    COLONIZATION_SUCCESS,
    COLONIZATION_FAIL,
    MISSIONARY_WORK,
    ROB_RESOURCES,
    INSURRECTION,
    DEFENSIVE_ALLIANCE,
    RESEARCH_CONTRACT,
    CARAVAN_ATTACK,
    IDEOLOGY_CAMPAIGN,
    WARNING_LOW_RELATIONS,
    DESERTION,
    SABOTEURS_FAILED,
    SABOTEURS_SUCCEED,
    SPIES_FAILED,
    SPIES_SUCCEED,
    HELP_FROM_BOT,
    ATTACK,
    HELP_WAR,
    BUY_WAR,
    NONAGGRESSION_OFFER,
    NONAGGRESSION_APPROVE,
    NONAGGRESSION_DENY,
    NONAGGRESSION_CANCEL_TERM,
    NONAGGRESSION_CANCEL_RELATION,
    RIOT,
    SEPARATISM,
    WAR_LOSE,
    WAR_LOSE_DEFENCE,
    WAR_LOSE_PLUNDER,
    WAR_WIN,
    WAR_WIN_DEFENCE,
    VOLUNTEERS,
    MILITARY_INFO,
    WAR_ALREADY_ANNEXED,
    ALLIED_ARMY,
    ALLIED_ARMIES_DONE,
    // DISASTER
    DISASTER_FLOODS,
    DISASTER_DROUGHT,
    DISASTER_EARTHQUAKES,
    DISASTER_TSUNAMI,
    DISASTER_VOLCANIC_ERUPTIONS,
    DISASTER_RADIOACTIVE_INFECTION,
    DISASTER_FOREST_FIRES;

    /**
     * valueOf matches exact, case-sensitive names, so "trade_offer" gives null; a null argument
     * still throws NullPointerException, since only IllegalArgumentException is caught.
     */
    public static MessageType fromString(String type) {
        try {
            return MessageType.valueOf(type);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
