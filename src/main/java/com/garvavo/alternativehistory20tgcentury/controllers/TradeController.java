package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.interfaces.TradeDealsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.TradeDeal;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding the player's running trade deals; a deal ends on its end date.
 */
public class TradeController implements GameControllerObserver {

    private static TradeController ourInstance = null;

    private final List<TradeDeal> tradeDeals = new CopyOnWriteArrayList<>();

    public static TradeController getInstance() {
        if (ourInstance == null) {
            ourInstance = new TradeController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * Called when the language changes; a deal keeps no text of its own.
     */
    public void updateTradeDate() {
    }

    /**
     * Drops the deals whose end date has passed.
     */
    @Override
    public void dayChangedEvent(Date date) {
        boolean ended = false;
        for (TradeDeal deal : tradeDeals) {
            if (deal.getEndDate().before(date)) {
                tradeDeals.remove(deal);
                ended = true;
            }
        }
        if (ended) {
            UpdatesListener.update(TradeDealsUpdated.class);
        }
    }
}
