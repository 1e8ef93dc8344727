/*
 * Lists kinds of military and related actions: espionage, sabotage, invasions, caravans,
 * colonization stages, allied armies with bot variants, ongoing activities and meeting outcomes.
 * fromString maps a stored name back to a constant, or to null when the name is unknown.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

public enum  MilitaryActionType {
    ESPIONAGE,
    SABOTEUR,
    INVASION,
    INVASION_BOT,
    RETURN,
    DEFENCE,
    DIPLOMACY_ASSET,
    TRADE_ASSET,
    DEFENSIVE_ALLIANCE,
    CARAVAN,
    PARLEY_CARAVAN,
    ESPIONAGE_RETURN,
    SABOTEUR_RETURN,
    COLONIZATION_PREPARATION,
    COLONIZATION_ACCELERATE,
    COLONIZATION_ON_WAY,
    COLONIZATION_EXPLORATION,
    MERCENARIES,
    MISSIONARY_WORK,
    INSURRECTION,
    ROBBERY_CARAVAN,
    IDEOLOGY_CAMPAIGN,
    HELP_CARAVAN,
    ALLIED_ARMY,
    ALLIED_ARMY_CAME,
    ALLIED_ARMY_RETURN,
    ALLIED_ARMY_BOT,
    ALLIED_ARMY_CAME_BOT,
    ALLIED_ARMY_RETURN_BOT,
    TRADE_ACTIVITY,
    RELIGION_ACTIVITY,
    IDEOLOGY_ACTIVITY,
    DIPLOMACY_ACTIVITY,
    MEETING_DIALOG,
    MEETING_ALL_ANNEX,
    MEETING_ALL_WAR;

    /**
     * Matching is exact and case-sensitive; a null name still throws NullPointerException, which
     * this catch does not cover.
     */
    public static MilitaryActionType fromString(String militaryActionType){
        try{
            return MilitaryActionType.valueOf(militaryActionType);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
