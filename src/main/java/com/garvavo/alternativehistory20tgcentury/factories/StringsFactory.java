/*
 * Resolves string resource ids for game enums and in-app offers. Most lookups build a resource
 * name from a prefix plus the lower-cased enum or type name, then resolve it at run time through
 * stringId, which uses the context from GameEngineController. The rest are fixed switch or ternary
 * tables. Offer prices are read back as text and parsed to work out the discount shown on sales.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import android.content.Context;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.ReligionType;

/**
 * String resources for buildings, in-app offers, drills, relations, religions, missions, meetings
 * and research.
 */
public class StringsFactory {

    /** Name of a production building, from its type name (e.g. "SAWMILL"). */
    public static int getProductionBuild(String type) {
        // The caller passes the raw type name, which is lower-cased here; a name with no matching
        // string yields id 0 from stringId.
        return stringId("production_build_" + type.toLowerCase());
    }

    /** Title of a mission or achievement. */
    public static int getMissionTitle(MissionType type) {
        return stringId("mission_title_" + type.name().toLowerCase());
    }

    /** Title of an international meeting. */
    public static int getMeetingTitle(MeetingsType type) {
        return stringId("meeting_title_" + type.name().toLowerCase());
    }

    /** Title of a research branch: the production tab that it speeds up. */
    public static int getResearchTitle(IndustryType type) {
        // Only FOOD and FOSSIL have their own titles; every other industry type shares the
        // equipment tab title.
        switch (type) {
            case FOOD:
                return R.string.tab_title_production_food;
            case FOSSIL:
                return R.string.tab_title_production_fossil;
            default:
                return R.string.tab_title_production_equipment;
        }
    }

    public static int getOldPrice(InAppPurchaseType type) {
        // Only GEMS_MADNESS has its own price strings; every other offer, not only EASY_START,
        // reads the easy start ones. getBuyPrice follows the same rule.
        return type == InAppPurchaseType.GEMS_MADNESS ? R.string.in_app_old_price_gems_madness : R.string.in_app_old_price_easy_start;
    }

    public static int getBuyPrice(InAppPurchaseType type) {
        return type == InAppPurchaseType.GEMS_MADNESS ? R.string.in_app_buy_price_gems_madness : R.string.in_app_buy_price_easy_start;
    }

    /** Discount in percent of the buy price against the old price. */
    public static int getSellPercent(InAppPurchaseType type) {
        double oldPrice = price(getOldPrice(type));
        // Both prices are parsed from their strings. For example, an old price of 9.99 and a buy
        // price of 4.99 give (9.99 - 4.99) * 100 / 9.99 = 50.05, which rounds to 50.
        return (int) Math.round((oldPrice - price(getBuyPrice(type))) * 100 / oldPrice);
    }

    public static int getPremiumInfo(InAppPurchaseType type) {
        // ACCELERATION and any other offer not listed share the acceleration text.
        switch (type) {
            case EPIDEMIES:
                return R.string.premium_info_epidemies;
            case EASY_START:
                return R.string.premium_info_easy_start;
            case GEMS_MADNESS:
                return R.string.premium_info_gems_madness;
            default:
                return R.string.premium_info_acceleration;
        }
    }

    /** Title of an army pack: how many units of which kind it holds. */
    public static int getCountArmyBuy(InAppPurchaseType type) {
        // SWORDSMEN_100000 is the default, so any type other than the five listed packs also gets
        // the swordsmen title.
        switch (type) {
            case SPEARMEN_100000:
                return R.string.army_buy_spearmen;
            case ARCHER_100000:
                return R.string.army_buy_archers;
            case RIDER_100000:
                return R.string.army_buy_riders;
            case CANNON_100000:
                return R.string.army_buy_cannons;
            case WARSHIP_100000:
                return R.string.army_buy_warships;
            default:
                return R.string.army_buy_swordsmen;
        }
    }

    public static int getDraftTitle(ArmyUnitType type) {
        return stringId("drill_title_" + type.name().toLowerCase());
    }

    /** Hostile up to 30, friendly from 70, neutral between. */
    public static String getRelationColorText(double relationship) {
        // Both bounds are inclusive: exactly 30 is hostile and exactly 70 is friendly, while 30.5
        // or 69.9 are neutral.
        if (relationship <= 30) {
            return GameEngineController.getString(R.string.relation_hostile);
        } else if (relationship >= 70) {
            return GameEngineController.getString(R.string.relation_friendly);
        }
        return GameEngineController.getString(R.string.relation_neutral);
    }

    public static int getReligionTitle(ReligionType religion) {
        return stringId("religion_" + religion.name().toLowerCase());
    }

    private static double price(int resId) {
        // Every character except digits and dots is dropped before parsing, so a price string like
        // "$4.99" becomes 4.99. A string left with no digits makes parseDouble throw
        // NumberFormatException.
        return Double.parseDouble(GameEngineController.getString(resId).replaceAll("[^0-9.]", ""));
    }

    private static int stringId(String name) {
        Context context = GameEngineController.getContext();
        // Resources.getIdentifier returns 0 when no string of that name exists, and callers
        // receive that 0 unchanged.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
