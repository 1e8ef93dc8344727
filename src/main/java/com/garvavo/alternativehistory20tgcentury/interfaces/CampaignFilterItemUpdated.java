/*
 * Callback contract that delivers a CampaignItemType to campaignItemChanged implementers.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.CampaignItemType;

public interface CampaignFilterItemUpdated {
    void campaignItemChanged(CampaignItemType campaignItemType);
}
