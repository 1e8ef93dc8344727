/*
 * Saves and restores two lists of trade deals that share one TRADE_DEAL table, told apart by the
 * CARAVAN flag, with each deal paired with a day count. save replaces a whole list at once, so
 * list followed by save round-trips it. The trade offer counter and its cooldown live in the EVENT
 * row with ID 1 and are read and written without touching that row's other columns.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.models.Events;
import com.garvavo.alternativehistory20tgcentury.models.TradeDeal;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * TRADE_DEAL rows: the trade offers (CARAVAN 0) and the caravans on their way with the days they
 * still travel (CARAVAN 1); and the trade offer counter and cooldown of the EVENT row.
 */
public class TradeDealRepository extends DatabaseRepositoryImpl {

    /** The saved deals of the kind, each with its DAYS_LEFT. */
    public Map<TradeDeal, Integer> list(boolean caravan) {
        Cursor cursor = getCursor("SELECT COUNTRY_ID, TYPE, QUANTITY, PRICE, END_DATE, DAYS_LEFT FROM TRADE_DEAL WHERE CARAVAN = ?",
                new String[]{caravan ? "1" : "0"});
        // LinkedHashMap keeps the row order; deals that are equal by TradeDeal.equals collapse
        // into one entry, and the later row's DAYS_LEFT wins.
        Map<TradeDeal, Integer> deals = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            // PRICE is stored as text so the BigDecimal comes back exact; END_DATE is stored as
            // epoch milliseconds.
            deals.put(new TradeDeal(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                    new BigDecimal(cursor.getString(3)), new Date(cursor.getLong(4))), cursor.getInt(5));
        }
        closeCursor(cursor);
        return deals;
    }

    /** Replaces the saved deals of the kind. */
    public void save(boolean caravan, Map<TradeDeal, Integer> deals) {
        // Deleting first means deals removed from the map also vanish from the table; an empty map
        // clears the whole kind.
        getDb().delete("TRADE_DEAL", "CARAVAN = ?", new String[]{caravan ? "1" : "0"});
        for (Map.Entry<TradeDeal, Integer> entry : deals.entrySet()) {
            TradeDeal deal = entry.getKey();
            ContentValues values = new ContentValues();
            values.put("CARAVAN", caravan ? 1 : 0);
            values.put("COUNTRY_ID", deal.getCountryId());
            values.put("TYPE", deal.getType());
            values.put("QUANTITY", deal.getQuantity());
            values.put("PRICE", deal.getPrice().toString());
            values.put("END_DATE", deal.getEndDate().getTime());
            values.put("DAYS_LEFT", entry.getValue());
            getDb().insert("TRADE_DEAL", null, values);
        }
    }

    /** Events with the trade offer counter and cooldown read from the EVENT row. */
    public Events loadTradeOffers() {
        Cursor cursor = getCursor("SELECT TRADE_OFFERS, TRADE_OFFERS_COOLDOWN FROM EVENT WHERE ID = 1", null);
        Events events = new Events();
        if (cursor.moveToFirst()) {
            events.setTradeOffers(cursor.getInt(0));
            events.setTradeOffersCooldown(cursor.getInt(1));
        }
        closeCursor(cursor);
        return events;
    }

    /** Writes only the trade offer columns of the EVENT row. */
    public void saveTradeOffers(Events events) {
        ContentValues values = new ContentValues();
        values.put("TRADE_OFFERS", events.getTradeOffers());
        values.put("TRADE_OFFERS_COOLDOWN", events.getTradeOffersCooldown());
        // Updates only an existing ID 1 row; if there is none, nothing is written.
        getDb().update("EVENT", values, "ID = 1", null);
    }
}
