package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.models.DiplomacyAssets;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding the player's diplomatic assets per country (embassy, peace treaty) and the
 * diplomatic and trade missions on the way.
 */
public class DiplomacyController implements GameControllerObserver {

    private static DiplomacyController ourInstance = null;
    /** Days a peace treaty holds once the country has it. */
    private static final int PEACE_TREATY_TERM = 365;

    private final Map<Integer, DiplomacyAssets> assets = new HashMap<>();
    private final MilitaryActionList actions = new MilitaryActionList();
    private final OncePerDay day = new OncePerDay();

    public static DiplomacyController getInstance() {
        if (ourInstance == null) {
            ourInstance = new DiplomacyController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * The assets the player holds in a country; a country without any gets an empty record.
     */
    public DiplomacyAssets getDiplomacyAsset(int countryId) {
        DiplomacyAssets asset = assets.get(countryId);
        if (asset == null) {
            asset = new DiplomacyAssets();
            assets.put(countryId, asset);
        }
        return asset;
    }

    /**
     * Relation of a country to the player by its relationship: 30 or less hostile, 70 or more
     * friendly, neutral between (the same bounds as the diplomacy list).
     */
    public String getRelation(int countryId) {
        double relationship = CountriesController.getInstance().getCountryById(countryId).getRelationship();
        return relationship <= 30 ? "HOSTILE" : relationship >= 70 ? "FRIENDLY" : "NEUTRAL";
    }

    /**
     * "" when no embassy is being built in the country, else the date it is done.
     */
    public String getEmbassyBuildDate(int countryId) {
        int days = getDiplomacyAsset(countryId).getEmbassyBuildDays();
        return days > 0 ? CalendarController.getInstance().getFormatTime(days) : "";
    }

    /**
     * Starts an embassy in the country; it is ready after the country's travelling days.
     */
    public void buildEmbassy(int countryId) {
        DiplomacyAssets asset = getDiplomacyAsset(countryId);
        asset.setHasEmbassy(1);
        asset.setEmbassyBuildDays(Math.max(1, CountriesController.getInstance().getCountryById(countryId).getTravellingDays()));
    }

    /**
     * Asks the country for a peace treaty: the request takes the country's travelling days, then
     * the treaty holds for PEACE_TREATY_TERM days.
     */
    public void requestPeaceTreaty(int countryId) {
        DiplomacyAssets asset = getDiplomacyAsset(countryId);
        asset.setPeaceTreatyRequestDays(Math.max(1, CountriesController.getInstance().getCountryById(countryId).getTravellingDays()));
        asset.setPeaceTreatyTerm(PEACE_TREATY_TERM);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    /**
     * Calls the diplomatic or trade mission of this type in the country back home.
     */
    public void cancelMilitaryAction(int countryId, MilitaryActionType type) {
        for (MilitaryAction action : actions.getActions()) {
            if (action.getCountryId() == countryId && action.getType(false) == type) {
                actions.remove(action);
            }
        }
    }

    /**
     * Once per game day: embassies under construction and pending treaty requests count down, a
     * treaty's term once its request has arrived, and the missions move on.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        actions.dayChanged(date);
        if (!day.isNew(date)) {
            return;
        }
        for (DiplomacyAssets asset : assets.values()) {
            asset.setEmbassyBuildDays(Math.max(0, asset.getEmbassyBuildDays() - 1));
            if (asset.getPeaceTreatyRequestDays() > 0) {
                asset.setPeaceTreatyRequestDays(asset.getPeaceTreatyRequestDays() - 1);
            } else {
                asset.setPeaceTreatyTerm(Math.max(0, asset.getPeaceTreatyTerm() - 1));
            }
        }
    }
}
