/*
 * Two plain constants for the success and the failure of an ideology campaign.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Kinds of info messages.
 */
public enum InfoMessageType {
    IDEOLOGY_CAMPAIGN_SUCCESS,
    IDEOLOGY_CAMPAIGN_FAIL
}
