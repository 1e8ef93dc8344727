package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.interfaces.TradeDealsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.TradeDeal;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.DateFormatHelper;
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
     * Writes the end date text of every deal again, in the current language.
     */
    public void updateTradeDate() {
        for (TradeDeal deal : tradeDeals) {
            deal.setEndDateText(GameEngineController.getContext().getString(R.string.trade_deal_end_date, DateFormatHelper.formatDate(deal.getEndDate())));
        }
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
