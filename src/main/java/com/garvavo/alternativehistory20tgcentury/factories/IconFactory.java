/*
 * Maps game enums to drawable resource ids for the UI. Menu items, unit kinds and shop items go
 * through fixed switch tables. Each army pack in the shop reuses the icon of its unit by calling
 * the unit table. Goods icons are instead found by name at run time through the context that
 * GameEngineController returns.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import android.content.Context;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.enums.MainMenuItemType;

/**
 * Drawable ids of menu items, resources and army units.
 */
public class IconFactory {

    /** Tab icon of a ministry or of the officers. */
    public static int getResourceIconForType(MainMenuItemType type) {
        // A null type throws NullPointerException at the switch, as in every switch here. Every
        // type not listed falls to the generic menu item icon.
        switch (type) {
            case HEALTH:
                return R.drawable.ic_income_ministry_of_health;
            case EDUCATION:
                return R.drawable.ic_income_ministry_of_education;
            case FOREIGN:
                return R.drawable.ic_income_ministry_of_foreign_affairs;
            case CULTURE:
                return R.drawable.ic_income_ministry_of_culture;
            case SCIENCE:
                return R.drawable.ic_income_science_and_research;
            case POLICE:
                return R.drawable.ic_income_police;
            case DEFENCE:
                return R.drawable.ic_income_ministry_of_defence;
            case SPORT:
                return R.drawable.sport_income;
            case ENVIRONMENT:
                return R.drawable.environment_income;
            case HOUSE_COMMUNAL:
                return R.drawable.ic_build_ministry_house;
            case OFFICERS:
                return R.drawable.ic_tab_officers;
            default:
                return R.drawable.ic_main_menu_item;
        }
    }

    /** Icon of the unit a training item is for. */
    public static int getResourceTraining(ArmyUnitType type) {
        // WARSHIP has no case of its own: it and every other unlisted unit type fall to the
        // default, which is the warship icon.
        switch (type) {
            case SWORDSMAN:
                return R.drawable.ic_unit_swordsman;
            case SPEARMAN:
                return R.drawable.ic_unit_spearman;
            case ARCHER:
                return R.drawable.ic_unit_archer;
            case HORSEMAN:
                return R.drawable.ic_unit_horseman;
            case SIEGE_WEAPON:
                return R.drawable.ic_unit_siege_weapon;
            default:
                return R.drawable.ic_unit_warship;
        }
    }

    /** Icon of a shop item: the unit of an army pack, the premium offer, or an officer. */
    public static int getResourceTraining(InAppPurchaseType type) {
        // The six army packs go through the unit table, so a pack and its unit always show the
        // same drawable; for example, RIDER_100000 maps to HORSEMAN and CANNON_100000 to
        // SIEGE_WEAPON.
        switch (type) {
            case SWORDSMEN_100000:
                return getResourceTraining(ArmyUnitType.SWORDSMAN);
            case SPEARMEN_100000:
                return getResourceTraining(ArmyUnitType.SPEARMAN);
            case ARCHER_100000:
                return getResourceTraining(ArmyUnitType.ARCHER);
            case RIDER_100000:
                return getResourceTraining(ArmyUnitType.HORSEMAN);
            case CANNON_100000:
                return getResourceTraining(ArmyUnitType.SIEGE_WEAPON);
            case WARSHIP_100000:
                return getResourceTraining(ArmyUnitType.WARSHIP);
            case EPIDEMIES:
                return R.drawable.ic_premium_epidemies;
            case EASY_START:
                return R.drawable.ic_premium_easy_start;
            case GEMS_MADNESS:
                return R.drawable.ic_premium_gems_madness;
            case ACCELERATION:
                return R.drawable.ic_premium_acceleration;
            // Any purchase type not named above, such as an officer offer, shows the officers tab
            // icon.
            default:
                return R.drawable.ic_tab_officers;
        }
    }

    /** Icon of a fossil, domestic or military good: drawable "ic_report_" + the type's name in lower case. */
    public static int getResourceReport(Enum<?> type) {
        Context context = GameEngineController.getContext();
        // The name is built from the enum constant, so a constant FOO_BAR looks up drawable
        // ic_report_foo_bar. Resources.getIdentifier returns 0 when no drawable of that name
        // exists, and that 0 is returned as is.
        return context.getResources().getIdentifier("ic_report_" + type.name().toLowerCase(), "drawable", context.getPackageName());
    }
}
