/*
 * Generates trade offers from other countries, lets the player buy them or sell from their own
 * stock, and keeps the offers and the offer counters in Events. dayChangedEvent runs once per game
 * date: it removes expired offers and offers from countries that no longer exist. It then either
 * lowers the cooldown or, when the cooldown is zero and fewer than MAX_OFFERS remain, creates one
 * random offer and restarts the cooldown. Buy prices multiply the factory base price by the buy
 * coefficient and the quantity; sell prices also include the religion's sell coefficient. Offers
 * live in memory and reach the database only through save.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.Context;

import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.factories.TradeCoefficientsFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.TradeDealsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Events;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.TradeCoefficients;
import com.garvavo.alternativehistory20tgcentury.models.TradeDeal;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.TradeCoefficientsRepository;
import com.garvavo.alternativehistory20tgcentury.repository.TradeDealRepository;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.RandomHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding the trade offers of other countries to the player; an offer ends on its end
 * date. A new offer comes when the trade offer cooldown (Events) has run out, while fewer than
 * MAX_OFFERS are open. Prices are the base prices of TradeCoefficientsFactory times the trade
 * coefficients.
 */
public class TradeController implements GameControllerObserver {

    /** Days between two offers. */
    private static final int OFFER_COOLDOWN = 3;
    /** Most offers open at once. */
    private static final int MAX_OFFERS = 3;
    /** Days an offer stays open. */
    private static final int OFFER_DAYS = 10;
    /** Smallest and largest quantity of an offer. */
    private static final int MIN_QUANTITY = 10;
    /**
     * Offer sizes are drawn between MIN_QUANTITY and this by RandomHelper.randomBetween.
     */
    private static final int MAX_QUANTITY = 50;
    /** Most units of a good that the player sells at once. */
    private static final int SALE_LOT = 100;

    /** The traded goods: military goods, raw materials but gold and power, food and goods. */
    private static final List<Enum<?>> GOODS = new ArrayList<>(Arrays.asList(MilitaryBuildingType.values()));

    static {
        // Runs once at class load, so GOODS is complete before any offer is made.
        for (FossilBuildingType type : FossilBuildingType.values()) {
            if (type != FossilBuildingType.GOLD_MINE && type != FossilBuildingType.POWER_PLANT) {
                GOODS.add(type);
            }
        }
        GOODS.addAll(Arrays.asList(DomesticBuildingType.values()));
    }

    private static TradeController ourInstance = null;

    /**
     * Copy-on-write, so dayChangedEvent and buyDeal can remove entries while iterating the list.
     */
    private final List<TradeDeal> tradeDeals = new CopyOnWriteArrayList<>();
    private final TradeCoefficientsFactory factory = new TradeCoefficientsFactory();
    private final TradeCoefficients coefficients = new TradeCoefficientsRepository().load();
    private final Events events;
    private final OncePerDay day = new OncePerDay();

    public static TradeController getInstance() {
        if (ourInstance == null) {
            ourInstance = new TradeController();
        }
        return ourInstance;
    }

    private TradeController() {
        TradeDealRepository repository = new TradeDealRepository();
        // Only the map's keys are kept; save writes each offer back with the value 0 under the
        // same false flag.
        tradeDeals.addAll(repository.list(false).keySet());
        events = repository.loadTradeOffers();
    }

    public void reset() {
        ourInstance = null;
    }

    /** Saves the offers and the offer cooldown with the game. */
    public void save() {
        // LinkedHashMap keeps the offers in list order when they are saved.
        Map<TradeDeal, Integer> deals = new LinkedHashMap<>();
        for (TradeDeal deal : tradeDeals) {
            deals.put(deal, 0);
        }
        TradeDealRepository repository = new TradeDealRepository();
        repository.save(false, deals);
        repository.saveTradeOffers(events);
    }

    public static List<Enum<?>> getGoods() {
        return GOODS;
    }

    /** The good of the given name, or null. */
    public static Enum<?> getGood(String name) {
        for (Enum<?> good : GOODS) {
            if (good.name().equals(name)) {
                return good;
            }
        }
        return null;
    }

    /** Title of the good of the given name (string "production_" + name). */
    public static String getGoodTitle(String type) {
        Context context = GameEngineController.getContext();
        // Locale.ENGLISH keeps the lowercasing the same in every locale, so a name such as ABC
        // always looks up production_abc.
        return ResByName.stringByName("production_" + type.toLowerCase(Locale.ENGLISH), context.getPackageName(), context);
    }

    public List<TradeDeal> getTradeDeals() {
        return tradeDeals;
    }

    /** Gold that quantity units of the good cost. */
    public BigDecimal getBuyPrice(String type, int quantity) {
        // Example: base price 2, buy coefficient 1.5 and 10 units cost 2 × 1.5 × 10 = 30 gold.
        return factory.getBuyPriceForType(type).multiply(factory.getTradeBuyCoeffForType(coefficients, type))
                .multiply(BigDecimal.valueOf(quantity));
    }

    /** Gold that quantity units of the good bring when the player sells them. */
    public BigDecimal getSellPrice(String type, BigDecimal quantity) {
        return factory.getSellPriceForType(type).multiply(factory.getTradeSellCoeffForType(coefficients, type))
                .multiply(ReligionController.getInstance().getSellPriceCoeff()).multiply(quantity);
    }

    /** Units of the good that the player sells at once: the whole units in stock, at most SALE_LOT. */
    public BigDecimal getSaleQuantity(Enum<?> good) {
        return PlayerCountry.getInstance().getResourcesByType(good).setScale(0, RoundingMode.DOWN).min(BigDecimal.valueOf(SALE_LOT));
    }

    /** Sells quantity units of the good from the player's stock for its sell price. */
    public void sell(Enum<?> good, BigDecimal quantity) {
        PlayerCountry player = PlayerCountry.getInstance();
        MainResources resources = player.getMainResources();
        // The BigDecimal price becomes a double because the budget is held as a double.
        resources.setBudget(resources.getBudget() + getSellPrice(good.name(), quantity).doubleValue());
        player.setResourcesByType(good, player.getResourcesByType(good).subtract(quantity));
        UpdatesListener.update(TradeDealsUpdated.class);
        UpdatesListener.update(ResourcesUpdated.class);
    }

    /**
     * Buys the open offer of the country for quantity units of the good: pays its price, drops it
     * and sends a caravan with the goods.
     */
    public void buyDeal(int countryId, String type, String quantity) {
        for (TradeDeal deal : tradeDeals) {
            // Matches on country, type and the quantity as text; the first matching offer is taken
            // and the method returns at once.
            if (deal.getCountryId() == countryId && deal.getType().equals(type) && String.valueOf(deal.getQuantity()).equals(quantity)) {
                // Removing inside the for-each works because the loop walks a copy-on-write
                // snapshot.
                tradeDeals.remove(deal);
                MainResources resources = PlayerCountry.getInstance().getMainResources();
                resources.setBudget(resources.getBudget() - deal.getPrice().doubleValue());
                CaravanController.getInstance().sendCaravan(deal);
                UpdatesListener.update(TradeDealsUpdated.class);
                UpdatesListener.update(ResourcesUpdated.class);
                return;
            }
        }
    }

    /**
     * Called when the language changes: the deals' date texts are made anew.
     */
    public void updateTradeDate() {
        for (TradeDeal deal : tradeDeals) {
            deal.updateDateText();
        }
    }

    /**
     * Once per game date: drops the offers whose end date has passed and, when the cooldown has run
     * out, adds an offer of a random country for a random good.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        if (!day.isNew(date)) {
            return;
        }
        boolean changed = false;
        // The loop walks a snapshot, so removing entries inside it does not skip any offer.
        for (TradeDeal deal : tradeDeals) {
            // An annexed country's offers end with it.
            if (deal.getEndDate().before(date) || CountriesController.getInstance().getCountryById(deal.getCountryId()) == null) {
                tradeDeals.remove(deal);
                changed = true;
            }
        }
        // Lowering the cooldown and making an offer never happen on the same day: after an offer
        // sets it to 3, it reaches 0 three days later, and the next offer comes on the fourth day.
        if (events.getTradeOffersCooldown() > 0) {
            events.setTradeOffersCooldown(events.getTradeOffersCooldown() - 1);
        } else if (tradeDeals.size() < MAX_OFFERS && !CountriesController.getInstance().getNonBarbarianCountries().isEmpty()) {
            List<Country> countries = CountriesController.getInstance().getNonBarbarianCountries();
            // Any non-barbarian country is picked, each with an equal chance.
            Country country = countries.get(RandomHelper.randomBetween(0, countries.size() - 1));
            String type = GOODS.get(RandomHelper.randomBetween(0, GOODS.size() - 1)).name();
            int quantity = RandomHelper.randomBetween(MIN_QUANTITY, MAX_QUANTITY);
            // The price is fixed when the offer is made; later coefficient changes do not alter
            // it.
            tradeDeals.add(new TradeDeal(country.getId(), type, quantity, getBuyPrice(type, quantity),
                    CalendarController.getInstance().getAfterCurrentTime(OFFER_DAYS)));
            // Counts every offer made, not the offers now open.
            events.setTradeOffers(events.getTradeOffers() + 1);
            events.setTradeOffersCooldown(OFFER_COOLDOWN);
            changed = true;
        }
        // Listeners are told only when the list changed; a day that only lowers the cooldown is
        // silent.
        if (changed) {
            UpdatesListener.update(TradeDealsUpdated.class);
        }
    }
}
