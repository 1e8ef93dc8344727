/*
 * Tracks caravans as MilitaryAction entries in a MilitaryActionList, each mapped to the TradeDeal
 * whose goods it carries. The list handles the day countdown, and the map holds the cargo. The
 * constructor rebuilds previously saved caravans, sendCaravan adds new ones, and save writes each
 * deal with its remaining days. When dayChangedEvent receives an arrived action, its deal is taken
 * out of the map, the quantity is added to the player's matching resource, listeners are notified
 * and an info event is raised.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryActionsUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.TradeDealsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.TradeDeal;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.TradeDealRepository;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton holding the player's trade caravans on the way, each with the goods of the deal it
 * brings; on arrival the goods join the player's stock.
 */
public class CaravanController implements GameControllerObserver {

    private static CaravanController ourInstance = null;

    private final MilitaryActionList actions = new MilitaryActionList();
    private final Map<MilitaryAction, TradeDeal> caravans = new ConcurrentHashMap<>();
    /**
     * Counts up from zero for each caravan made by this instance, giving every action a distinct
     * uniqueId. The value is not saved, so ids start again after a reload.
     */
    private int lastUniqueId;

    public static CaravanController getInstance() {
        if (ourInstance == null) {
            ourInstance = new CaravanController();
        }
        return ourInstance;
    }

    private CaravanController() {
        // Reads the deals saved under the same true flag that save uses, each with the days it had
        // left. The rebuilt action's total days equal those remaining days, and its finish date is
        // recomputed from today.
        for (Map.Entry<TradeDeal, Integer> caravan : new TradeDealRepository().list(true).entrySet()) {
            addCaravan(caravan.getKey(), caravan.getValue());
        }
    }

    public void reset() {
        ourInstance = null;
    }

    /** Saves the caravans on the way with the game. */
    public void save() {
        Map<TradeDeal, Integer> deals = new LinkedHashMap<>();
        for (MilitaryAction action : actions.getActions()) {
            // Only the days left at this moment are saved, not the original travel time.
            deals.put(caravans.get(action), action.getDaysLeft());
        }
        new TradeDealRepository().save(true, deals);
    }

    /**
     * Date on which a caravan sent today arrives after the given days of travel.
     */
    public String getArrivalDate(int days) {
        // Counts the days forward from the current game date, formatted by CalendarController.
        return CalendarController.getInstance().getFormatTime(days);
    }

    /**
     * Sends the goods of a bought deal; they travel a quarter of the seller's travelling days.
     */
    public void sendCaravan(TradeDeal deal) {
        // This is integer division, so a seller 10 days away gives a 2-day trip and a seller less
        // than 4 days away gives 0 days.
        addCaravan(deal, CountriesController.getInstance().getCountryById(deal.getCountryId()).getTravellingDays() / 4);
        UpdatesListener.update(MilitaryActionsUpdated.class);
    }

    private void addCaravan(TradeDeal deal, int days) {
        MilitaryAction action = new MilitaryAction();
        action.setType(MilitaryActionType.CARAVAN);
        action.setCountryId(deal.getCountryId());
        action.setCountryName(ResByName.stringById(deal.getCountryId()));
        action.setFinishDate(getArrivalDate(days));
        // The id is pre-incremented, so the first caravan gets id 1.
        action.setUniqueId(++lastUniqueId);
        action.setDaysLeft(days);
        action.setTotalDays(days);
        // The action object itself is the map key, so actions.dayChanged must hand back the same
        // instance for its deal to be found.
        caravans.put(action, deal);
        actions.getActions().add(action);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    /**
     * Counts the caravans down; an arriving one adds its goods to the player's stock and tells the
     * player.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        for (MilitaryAction action : actions.dayChanged(date)) {
            TradeDeal deal = caravans.remove(action);
            // The deal type is mapped to the resource enum that the player's stock is keyed by,
            // and the quantity is added as a whole number.
            Enum<?> good = TradeController.getGood(deal.getType());
            PlayerCountry player = PlayerCountry.getInstance();
            player.setResourcesByType(good, player.getResourcesByType(good).add(BigDecimal.valueOf(deal.getQuantity())));
            UpdatesListener.update(ResourcesUpdated.class);
            UpdatesListener.update(TradeDealsUpdated.class);
            GameEngineController.onEvent(EventType.EVENT_INFO, new BundleUtil().mes(GameEngineController.getString(R.string.trade_caravan_arrived,
                    action.getCountryName(), deal.getQuantity(), TradeController.getGoodTitle(deal.getType()))).get());
        }
    }
}
