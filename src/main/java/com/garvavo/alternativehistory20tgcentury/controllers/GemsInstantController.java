/*
 * Spends the player's stock in two ways: buyResourceOnGems checks every resource of a cost before
 * taking any, then runs the caller's callback, and instantBuild pays gems to end a queued build at
 * once. The kind of build is picked from a string in a fixed order: the IDEOLOGY_CAMPAIGN name
 * first, then an ArmyBuildType name, and any other string goes to MinistriesType.buildFromString.
 * getDaysLeft and instantBuild use the same order, so the days that set the price and the queue
 * that is finished are always of the same kind.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.ResourceCostAdapter;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.models.Ideology;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;

/**
 * Pays for what the player chose: an action whose resources leave the player's stock, or a build
 * under way finished at once for gems (one gem a day left: army buildings, ministry buildings and
 * ideology campaigns).
 */
public class GemsInstantController {
    private static GemsInstantController ourInstance;

    public static GemsInstantController getInstance() {
        if (ourInstance == null) {
            ourInstance = new GemsInstantController();
        }
        return ourInstance;
    }

    /**
     * @param countryId the country the action aims at
     * @param type      0 for a country, 1 for an annexed territory
     */
    public void buyResourceOnGems(ResourceCostAdapter cost, int countryId, int type, Runnable onBought) {
        PlayerCountry player = PlayerCountry.getInstance();
        // Every resource is checked before any is subtracted, so one short resource leaves the
        // whole stock untouched and onBought never runs; the message is shown once, for the first
        // short resource found.
        for (Map.Entry<Enum, BigDecimal> entry : cost.getResources().entrySet()) {
            if (!player.getHaveResourcesByType(entry.getKey(), entry.getValue())) {
                GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.not_enough_resources).get());
                return;
            }
        }
        for (Map.Entry<Enum, BigDecimal> entry : cost.getResources().entrySet()) {
            // Each resource drops by its cost; e.g. 500 held and 120 asked leaves 380.
            player.setResourcesByType(entry.getKey(), player.getResourcesByType(entry.getKey()).subtract(entry.getValue()));
        }
        // Runs only after the whole cost has been paid.
        onBought.run();
    }

    /**
     * Gems that finish the build now: one a day left, at least one.
     *
     * @param type an ArmyBuildType or ministry Build name, or IDEOLOGY_CAMPAIGN
     * @param id   the country of an ideology campaign
     */
    public int getInstantBuildCost(String type, int id) {
        // Example: 7 days left costs 7 gems; 0 days still prices at 1, though instantBuild charges
        // nothing in that case.
        return Math.max(1, getDaysLeft(type, id).intValue());
    }

    /**
     * Pays the gems and finishes the build; false when the gems are short. With nothing queued it
     * takes no gem and tells the player so.
     */
    public boolean instantBuild(String type, int id) {
        // With nothing queued the method returns true, as it does on success, without touching the
        // gems.
        if (getDaysLeft(type, id).signum() == 0) {
            GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.instant_build_nothing_queued).get());
            return true;
        }
        PlayerCountry player = PlayerCountry.getInstance();
        int cost = getInstantBuildCost(type, id);
        // Short gems leave everything unchanged; e.g. 5 gems against a cost of 7 returns false.
        if (player.getGems() < cost) {
            return false;
        }
        player.setGems(player.getGems() - cost);
        ArmyBuildType armyBuildType = armyBuildType(type);
        if (MilitaryActionType.IDEOLOGY_CAMPAIGN.name().equals(type)) {
            // As when its days run out: the player's own entry is an ideology change, any other
            // entry a campaign in that country.
            Ideology ideology = IdeologyController.getInstance().getIdeologyByCountryId(id);
            ideology.setDaysToIdeologyChange(0);
            if (id == player.getId()) {
                IdeologyController.getInstance().endZeroDay(ideology);
            } else {
                IdeologyController.getInstance().endZeroDayCampaign(ideology);
            }
        } else if (armyBuildType != null) {
            ArmyBuildingController.getInstance().finishQueue(armyBuildType);
        } else {
            MinistryProductionController.getInstance().finishQueue(MinistriesType.buildFromString(type));
        }
        return true;
    }

    /**
     * Days left on the queue of the given kind, checked in the same order as instantBuild. An
     * unknown ideology counts as 0 days, which instantBuild reports as nothing queued.
     */
    private BigInteger getDaysLeft(String type, int id) {
        ArmyBuildType armyBuildType = armyBuildType(type);
        if (MilitaryActionType.IDEOLOGY_CAMPAIGN.name().equals(type)) {
            Ideology ideology = IdeologyController.getInstance().getIdeologyByCountryId(id);
            return BigInteger.valueOf(ideology == null ? 0 : ideology.getDaysToIdeologyChange());
        } else if (armyBuildType != null) {
            return ArmyBuildingController.getInstance().getDaysLeft(armyBuildType);
        }
        return MinistryProductionController.getInstance().getDaysLeft(MinistriesType.buildFromString(type));
    }

    /**
     * Matches only an exact enum name and gives null for any other string, where
     * ArmyBuildType.valueOf would throw. A null result sends the caller on to the ministry branch.
     */
    private ArmyBuildType armyBuildType(String type) {
        for (ArmyBuildType armyBuildType : ArmyBuildType.values()) {
            if (armyBuildType.name().equals(type)) {
                return armyBuildType;
            }
        }
        return null;
    }
}
