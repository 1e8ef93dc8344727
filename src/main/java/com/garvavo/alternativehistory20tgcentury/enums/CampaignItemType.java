/*
 * Order matters, because SelectCampaignItemDialog picks each filter's icon and title by ordinal.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Filter of the military campaigns list.
 */
public enum CampaignItemType {
    ALL,
    ARMY,
    AGENTS,
    ENEMY_ARMIES,
    COLONIZERS,
    AMBASSADORS
}
