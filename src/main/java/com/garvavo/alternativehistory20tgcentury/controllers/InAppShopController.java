/*
 * Singleton that holds the shop state the game reads: a shared Purchases set of bought officers,
 * the ads flag, and the rewarded-video flag with its resource type. Only videoReward has a public
 * setter. The officer set grows only through the package-private setOfficerBought, and nothing
 * here removes an officer.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;

import java.util.EnumSet;

/**
 * What the player bought in the in-app shop, and the reward of the rewarded video. The store
 * answers unpaid: nothing is bought (ads stay on, no officer is bought) unless a test marks an
 * officer bought through the package-private setter.
 */
public class InAppShopController {
    private static InAppShopController ourInstance;

    /**
     * A single instance for the whole controller, handed out as is by getPurchases, so every
     * caller sees the same officers.
     */
    private final Purchases purchases = new Purchases();
    private boolean adsDisabled;
    private boolean videoReward;
    private OtherResourceType videoAdType;

    public static InAppShopController getInstance() {
        if (ourInstance == null) {
            ourInstance = new InAppShopController();
        }
        return ourInstance;
    }

    public boolean getAdsDisabled() {
        return adsDisabled;
    }

    public Purchases getPurchases() {
        return purchases;
    }

    /**
     * True once a rewarded video was watched to its end; its reward is then shown.
     */
    public boolean isVideoReward() {
        return videoReward;
    }

    /**
     * Plain setter; nothing in this class clears the flag again.
     */
    public void setVideoReward(boolean videoReward) {
        this.videoReward = videoReward;
    }

    /**
     * The resource the rewarded video gives.
     */
    public OtherResourceType getVideoAdType() {
        return videoAdType;
    }

    /**
     * Officers bought in the shop.
     */
    public static class Purchases {
        /**
         * An EnumSet holds each officer at most once, so marking the same officer twice changes
         * nothing. Each getter below tests whether one OfficerType is in the set.
         */
        private final EnumSet<OfficerType> officers = EnumSet.noneOf(OfficerType.class);

        /** For tests only: marks the officer bought. */
        void setOfficerBought(OfficerType type) {
            officers.add(type);
        }

        public boolean getNavyOfficer() {
            return officers.contains(OfficerType.NAVY_OFFICER);
        }

        public boolean getMilitaryOfficer() {
            return officers.contains(OfficerType.MILITARY_OFFICER);
        }

        public boolean getGeneralOfficer() {
            return officers.contains(OfficerType.GENERAL_OFFICER);
        }

        public boolean getTributeOfficer() {
            return officers.contains(OfficerType.TRIBUTE_OFFICER);
        }

        public boolean getTradeOfficer() {
            return officers.contains(OfficerType.TRADE_OFFICER);
        }

        public boolean getBuildingOfficer() {
            return officers.contains(OfficerType.BUILDING_OFFICER);
        }
    }
}
