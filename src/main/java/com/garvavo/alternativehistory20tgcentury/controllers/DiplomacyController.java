/*
 * Keeps, per country, the player's embassy and peace-treaty state and the help countries give the
 * player. The singleton loads these from the EVENT and DIPLOMACY_ASSETS tables when it is first
 * built, and save writes them back. The player's actions (askForHelp, buildEmbassy,
 * requestPeaceTreaty) only set counters and day counts. dayChangedEvent then counts those down
 * once per game date, writes the news when an embassy or a treaty request completes, and may let a
 * friendly country offer help by itself. Both kinds of help end in sendHelp, which credits the
 * player, advances the HELP mission and posts the message, the newspaper item and the on-screen
 * info.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MessageCategory;
import com.garvavo.alternativehistory20tgcentury.enums.MessageType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.factories.DiplomacyHelpFactory;
import com.garvavo.alternativehistory20tgcentury.factories.FossilBuildFactory;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.RelationsUpdated;
import com.garvavo.alternativehistory20tgcentury.messages.InfoMessage;
import com.garvavo.alternativehistory20tgcentury.messages.Message;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.DiplomacyAssets;
import com.garvavo.alternativehistory20tgcentury.models.Events;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.RandomHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding the player's diplomatic assets per country (embassy, peace treaty) and the
 * diplomatic and trade missions on the way, and the help that countries send the player.
 */
public class DiplomacyController implements GameControllerObserver {

    /**
     * Created lazily by getInstance and cleared by reset.
     */
    private static DiplomacyController ourInstance = null;
    /** Days a peace treaty holds once the country has it. */
    private static final int PEACE_TREATY_TERM = 365;
    /** Chance in a hundred, on a day the cooldown allows, that a friendly country offers help. */
    private static final int HELP_OFFER_CHANCE = 5;
    /** Days after an offer of help before the next may come. */
    private static final int HELP_OFFER_COOLDOWN = 30;
    /** Offers of help in a game at most. */
    private static final int HELP_OFFERS_MAX = 10;

    /**
     * Keyed by country id. Records are created on first lookup through getDiplomacyAsset, so a
     * country gets an entry, and is saved, as soon as anything asks for it, even just to read it.
     */
    private final Map<Integer, DiplomacyAssets> assets = new HashMap<>();
    private final MilitaryActionList actions = new MilitaryActionList();
    /**
     * Gate for the daily countdowns: only calls where isNew(date) is true get past the check in
     * dayChangedEvent.
     */
    private final OncePerDay day = new OncePerDay();
    /** Only its help counters are used (and saved) here. */
    private final Events events = new Events();

    public static DiplomacyController getInstance() {
        if (ourInstance == null) {
            ourInstance = new DiplomacyController();
        }
        return ourInstance;
    }

    /**
     * Drops the singleton, so the next getInstance builds a new one from the saved tables. Unsaved
     * state of the current instance is not written.
     */
    public void reset() {
        ourInstance = null;
    }

    /** The help counters and the assets as the game saved them. */
    private DiplomacyController() {
        Cursor cursor = DatabaseHelper.getDb().rawQuery("SELECT HELP_OFFERS, HELP_OFFERS_COOLDOWN, "
                + "FINANCIAL_REQUESTS, RESOURCES_REQUESTS, HELP_FROM_BOT FROM EVENT", null);
        // Only the first EVENT row is read. With no row, the counters keep whatever values Events
        // starts with.
        if (cursor.moveToNext()) {
            events.setHelpOffers(cursor.getInt(0));
            events.setHelpOffersCooldown(cursor.getInt(1));
            events.setFinancialRequests(cursor.getInt(2));
            events.setResourcesRequests(cursor.getInt(3));
            events.setHelpFromBotAmount(cursor.getInt(4));
        }
        cursor.close();
        cursor = DatabaseHelper.getDb().rawQuery("SELECT COUNTRY_ID, HAS_EMBASSY, EMBASSY_BUILD_DAYS, "
                + "PEACE_TREATY_TERM, PEACE_TREATY_REQUEST_DAYS FROM DIPLOMACY_ASSETS", null);
        while (cursor.moveToNext()) {
            // Creates and registers a record for each saved country id.
            DiplomacyAssets asset = getDiplomacyAsset(cursor.getInt(0));
            asset.setHasEmbassy(cursor.getInt(1));
            asset.setEmbassyBuildDays(cursor.getInt(2));
            asset.setPeaceTreatyTerm(cursor.getInt(3));
            asset.setPeaceTreatyRequestDays(cursor.getInt(4));
        }
        cursor.close();
    }

    /** Saves the help counters and the assets with the game. */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("HELP_OFFERS", events.getHelpOffers());
        values.put("HELP_OFFERS_COOLDOWN", events.getHelpOffersCooldown());
        values.put("FINANCIAL_REQUESTS", events.getFinancialRequests());
        values.put("RESOURCES_REQUESTS", events.getResourcesRequests());
        values.put("HELP_FROM_BOT", events.getHelpFromBotAmount());
        // The counters live in the single EVENT row with ID 1.
        DatabaseHelper.getDb().update("EVENT", values, "ID = ?", new String[]{"1"});
        for (Map.Entry<Integer, DiplomacyAssets> entry : assets.entrySet()) {
            values = new ContentValues();
            values.put("COUNTRY_ID", entry.getKey());
            values.put("HAS_EMBASSY", entry.getValue().getHasEmbassy());
            values.put("EMBASSY_BUILD_DAYS", entry.getValue().getEmbassyBuildDays());
            values.put("PEACE_TREATY_TERM", entry.getValue().getPeaceTreatyTerm());
            values.put("PEACE_TREATY_REQUEST_DAYS", entry.getValue().getPeaceTreatyRequestDays());
            // replace (insert or replace) writes every record in the map, including ones that were
            // created only by a lookup and are still empty.
            DatabaseHelper.getDb().replace("DIPLOMACY_ASSETS", null, values);
        }
    }

    /**
     * The player asks the country for help, for gold or for resources (at random). It agrees with
     * a chance of relationship / (1 + earlier requests of that kind) in a hundred.
     */
    public void askForHelp(int countryId) {
        Country country = CountriesController.getInstance().getCountryById(countryId);
        // Gold or resources with even odds. Each kind keeps its own request counter.
        boolean gold = RandomHelper.randomBetween(0, 1) == 0;
        // The count before this request is the divisor below. The counter goes up whether or not
        // the country agrees.
        int requests = gold ? events.getFinancialRequests() : events.getResourcesRequests();
        if (gold) {
            events.setFinancialRequests(requests + 1);
        } else {
            events.setResourcesRequests(requests + 1);
        }
        // Refused when the roll from 1 to 100 is above the threshold. Example: relationship 80
        // with one earlier request of this kind gives 80 / (1 + 1) = 40, so rolls 41 to 100 refuse
        // (60%). A first request at 80 is granted 80% of the time.
        if (RandomHelper.randomBetween(1, 100) > country.getRelationship() / (1 + requests)) {
            GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil()
                    .mes(GameEngineController.getString(R.string.help_refused, ResByName.stringById(countryId))).get());
            return;
        }
        sendHelp(country, gold);
    }

    /**
     * The country sends DiplomacyHelpFactory.calculateResources of its daily production: of its
     * gold, or of the resource it makes most of. The player is told what arrived.
     */
    private void sendHelp(Country country, boolean gold) {
        // Starts as gold. In the resource branch it changes only when some type produces more than
        // zero, so a country with no such production sends gold, based on a daily amount of zero,
        // with the gold message.
        Enum<?> type = OtherResourceType.GOLD;
        BigDecimal daily = BigDecimal.ZERO;
        if (gold) {
            // Runs before getBudgetGrowth is read, so the growth comes from freshly updated
            // figures.
            CountriesController.getInstance().updateCountryResources(country, false);
            daily = BigDecimal.valueOf(country.getMainResources().getBudgetGrowth());
        } else {
            for (FossilBuildingType fossil : FossilBuildingType.values()) {
                if (fossil == FossilBuildingType.GOLD_MINE || fossil == FossilBuildingType.POWER_PLANT) continue;
                // Daily production of a type is the country's building count from CountryConstants
                // times one building's per-day output from FossilBuildFactory.
                BigDecimal production = BigDecimal.valueOf(CountryConstants.fossilBuildings[country.getId()][fossil.ordinal()]
                        * FossilBuildFactory.costBuild(fossil).getPerDay());
                // Only a strictly greater value replaces the current best, so on a tie the type
                // earlier in the enum is kept.
                if (production.compareTo(daily) > 0) {
                    daily = production;
                    type = fossil;
                }
            }
        }
        int amount = new DiplomacyHelpFactory().calculateResources(daily);
        PlayerCountry player = PlayerCountry.getInstance();
        player.setResourcesByType(type, player.getResourcesByType(type).add(BigDecimal.valueOf(amount)));
        // Counted for asked and offered help alike, and saved as HELP_FROM_BOT.
        events.setHelpFromBotAmount(events.getHelpFromBotAmount() + 1);
        MissionsController.getInstance().updateMission(MissionType.HELP, MissionType.HELP.name(), 1);

        String name = ResByName.stringById(country.getId());
        // The resource message names the chosen type's production building, looked up through
        // StringsFactory.
        String text = type == OtherResourceType.GOLD
                ? GameEngineController.getString(R.string.help_received_gold, name, amount)
                : GameEngineController.getString(R.string.help_received_resources, name, amount,
                GameEngineController.getString(StringsFactory.getProductionBuild(type.name())));
        Message message = new InfoMessage();
        message.category = MessageCategory.COMMON;
        message.type = MessageType.HELP_FROM_BOT;
        message.countryId = country.getId();
        message.countryName = country.getName();
        message.resType = type.name();
        MessagesController.getInstance().addMessage(message);
        NewspaperController.getInstance().addNewspaperNews(1, text);
        GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(text).get());
    }

    /**
     * Once the cooldown is over, a friendly country may offer help by itself, up to HELP_OFFERS_MAX
     * times a game.
     */
    private void offerHelp() {
        // Only reached from the once-per-day part of dayChangedEvent, so the cooldown drops by one
        // per game date, with no roll while it runs.
        if (events.getHelpOffersCooldown() > 0) {
            events.setHelpOffersCooldown(events.getHelpOffersCooldown() - 1);
            return;
        }
        // After the cooldown, the roll is 5 in 100 per date, and no roll is made once
        // HELP_OFFERS_MAX offers have been made.
        if (events.getHelpOffers() >= HELP_OFFERS_MAX || RandomHelper.randomBetween(1, 100) > HELP_OFFER_CHANCE) {
            return;
        }
        List<Country> friends = new ArrayList<>();
        for (Country country : CountriesController.getInstance().getNonBarbarianCountries()) {
            // Uses the same friendly bound of 70 as getRelation.
            if (country.getRelationship() >= 70) friends.add(country);
        }
        // With no friend, nothing is counted and the cooldown stays at zero, so the roll is tried
        // again on the next date.
        if (friends.isEmpty()) {
            return;
        }
        events.setHelpOffers(events.getHelpOffers() + 1);
        events.setHelpOffersCooldown(HELP_OFFER_COOLDOWN);
        // Picks a random friend and, like askForHelp, gold or resources with even odds. An offer
        // always arrives, with no relationship roll.
        sendHelp(friends.get(RandomHelper.randomBetween(0, friends.size() - 1)), RandomHelper.randomBetween(0, 1) == 0);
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
        // Example: 30 is HOSTILE, 30.5 NEUTRAL and 70 FRIENDLY.
        double relationship = CountriesController.getInstance().getCountryById(countryId).getRelationship();
        return relationship <= 30 ? "HOSTILE" : relationship >= 70 ? "FRIENDLY" : "NEUTRAL";
    }

    /**
     * "" when no embassy is being built in the country, else the date it is done.
     */
    public String getEmbassyBuildDate(int countryId) {
        int days = getDiplomacyAsset(countryId).getEmbassyBuildDays();
        // The remaining day count goes to CalendarController.getFormatTime; 0 means no
        // construction under way.
        return days > 0 ? CalendarController.getInstance().getFormatTime(days) : "";
    }

    /**
     * Starts an embassy in the country; it is ready after the country's travelling days.
     */
    public void buildEmbassy(int countryId) {
        DiplomacyAssets asset = getDiplomacyAsset(countryId);
        // The embassy is marked as held at once, while its build days still count down.
        asset.setHasEmbassy(1);
        // At least one day, so the countdown always passes through 1, the value dayChangedEvent
        // checks to write the news. A country with 0 travelling days still gets its news.
        asset.setEmbassyBuildDays(Math.max(1, CountriesController.getInstance().getCountryById(countryId).getTravellingDays()));
    }

    /**
     * Asks the country for a peace treaty: the request takes the country's travelling days, then
     * the treaty holds for PEACE_TREATY_TERM days.
     */
    public void requestPeaceTreaty(int countryId) {
        DiplomacyAssets asset = getDiplomacyAsset(countryId);
        // At least one day, so the request count always reaches 0 through a decrement, which is
        // when the treaty news is written.
        asset.setPeaceTreatyRequestDays(Math.max(1, CountriesController.getInstance().getCountryById(countryId).getTravellingDays()));
        // Set now, but dayChangedEvent counts the term down only once the request days are 0.
        asset.setPeaceTreatyTerm(PEACE_TREATY_TERM);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    /**
     * Calls the diplomatic or trade mission of this type in the country back home.
     */
    public void cancelMilitaryAction(int countryId, MilitaryActionType type) {
        // Every action matching both the country and the type is removed.
        for (MilitaryAction action : actions.getActions()) {
            if (action.getCountryId() == countryId && action.getType(false) == type) {
                actions.remove(action);
            }
        }
    }

    /**
     * Once per game day: embassies under construction and pending treaty requests count down, a
     * treaty's term once its request has arrived, and the missions move on. A day that completes
     * an embassy or a treaty writes diplomacy news and refreshes the relations on screen.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // Runs on every call, ahead of the once-per-day check, so the mission list is given every
        // date that is passed in.
        actions.dayChanged(date);
        if (!day.isNew(date)) {
            return;
        }
        boolean completed = false;
        for (Map.Entry<Integer, DiplomacyAssets> entry : assets.entrySet()) {
            DiplomacyAssets asset = entry.getValue();
            // Checked before the decrement: 1 is the last day, so the news comes on the day the
            // count reaches 0.
            if (asset.getEmbassyBuildDays() == 1) {
                completed = true;
                NewspaperController.getInstance().addNewspaperNews(1,
                        GameEngineController.getString(R.string.news_embassy_built, ResByName.stringById(entry.getKey())));
            }
            // Clamped at zero, so finished or never-started embassies stay at 0.
            asset.setEmbassyBuildDays(Math.max(0, asset.getEmbassyBuildDays() - 1));
            if (asset.getPeaceTreatyRequestDays() > 0) {
                // Example with 3 travelling days: request days go 3, 2, 1, 0 and the news comes on
                // the third date. The 365-day term starts falling on the fourth, because the term
                // only moves on dates with no request pending.
                asset.setPeaceTreatyRequestDays(asset.getPeaceTreatyRequestDays() - 1);
                if (asset.getPeaceTreatyRequestDays() == 0) {
                    completed = true;
                    NewspaperController.getInstance().addNewspaperNews(1,
                            GameEngineController.getString(R.string.news_peace_treaty, ResByName.stringById(entry.getKey())));
                }
            } else {
                asset.setPeaceTreatyTerm(Math.max(0, asset.getPeaceTreatyTerm() - 1));
            }
        }
        if (completed) {
            // Listeners are refreshed only on a date where something completed.
            UpdatesListener.update(RelationsUpdated.class);
        }
        // Runs after the countdowns, once per game date.
        offerHelp();
    }
}
