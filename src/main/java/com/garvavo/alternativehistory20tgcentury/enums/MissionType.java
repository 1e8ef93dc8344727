/*
 * Plain constants with no data. The numbered groups (annexations, ranks, wins, gold income and
 * gold amount) use a separate constant for each step rather than one constant with a level.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Missions and achievements.
 */
public enum MissionType {
    PRODUCE,
    BUILD,
    MEETING_OFFER,
    HELP_COUNTRY,
    MILITARY_FIRST_WIN,
    MILITARY_ANNEX_1,
    MILITARY_ANNEX_2,
    MILITARY_ANNEX_3,
    MILITARY_RANK_1,
    MILITARY_RANK_2,
    MILITARY_RANK_3,
    MILITARY_RANK_4,
    MILITARY_WINS_1,
    MILITARY_WINS_2,
    MILITARY_WINS_3,
    MILITARY_WINS_4,
    MILITARY_INDEPENDENCE,
    GOLD_INCOME_1,
    GOLD_INCOME_2,
    GOLD_INCOME_3,
    GOLD_AMOUNT_1,
    GOLD_AMOUNT_2,
    GOLD_AMOUNT_3,
    RELIGION,
    IDEOLOGY,
    LAWMAKER,
    DIPLOMAT,
    HELP
}
