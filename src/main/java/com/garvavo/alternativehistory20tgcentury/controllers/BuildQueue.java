/*
 * Keeps two maps keyed by enum type: the amount still queued and the whole days left for all of
 * that amount. A days function gives the exact time for any amount. add books whole days, remove
 * trims both maps, changeDaysLeft rescales running countdowns, and dayChanged counts down and
 * releases finished items one at a time. Both the constructor and save use the player's country
 * id, so the player's country must be known before a queue is built. A type missing from the maps
 * reads as zero amount and zero days.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.repository.QueueItemRepository;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * One queue row per type: the amount still to build and the days left for all of it. Shared by the
 * army-building, domestic-building, ministry-building and draft controllers; the countdown works
 * as the fossil queue, and the rows are saved as QUEUE_ITEM rows of the player's country.
 */
class BuildQueue<T extends Enum<?>> {

    /** Exact days needed to build amount items of a type. */
    interface Days<T> {
        BigDecimal of(T type, BigInteger amount);
    }

    private final Map<T, BigInteger> amounts = new ConcurrentHashMap<>();
    private final Map<T, BigInteger> daysLeft = new ConcurrentHashMap<>();
    private final QueueItemType queueType;
    private final Days<T> days;
    private final OncePerDay day = new OncePerDay();

    /**
     * Loads the player's saved rows of the queue type; parse turns an INNER_TYPE back into a type.
     */
    BuildQueue(QueueItemType queueType, Function<String, T> parse, Days<T> days) {
        this.queueType = queueType;
        this.days = days;
        // Each row is read as INNER_TYPE, amount and days left, in that order, and a repeated type
        // keeps its last row.
        for (String[] row : new QueueItemRepository().listRows(PlayerCountry.getInstance().getId(), queueType)) {
            amounts.put(parse.apply(row[0]), new BigInteger(row[1]));
            daysLeft.put(parse.apply(row[0]), new BigInteger(row[2]));
        }
    }

    /**
     * Replaces the player's saved rows of this queue by the current ones.
     */
    void save() {
        QueueItemRepository repository = new QueueItemRepository();
        int countryId = PlayerCountry.getInstance().getId();
        // The old rows are deleted first, so the saved set matches the current keys exactly,
        // including rows whose amount has reached zero.
        repository.delete(countryId, queueType);
        for (T type : amounts.keySet()) {
            repository.save(countryId, queueType, type, getAmount(type), getDaysLeft(type));
        }
    }

    BigInteger getAmount(T type) {
        BigInteger amount = amounts.get(type);
        return amount == null ? BigInteger.ZERO : amount;
    }

    BigInteger getDaysLeft(T type) {
        BigInteger left = daysLeft.get(type);
        return left == null ? BigInteger.ZERO : left;
    }

    /**
     * "" when nothing of the type is queued, else the date the whole row is done.
     */
    String getEndDate(T type) {
        BigInteger left = getDaysLeft(type);
        return left.signum() == 0 ? "" : CalendarController.getInstance().getFormatTime(left);
    }

    /**
     * Adds value items; the row's countdown grows by their days, rounded half up and at least 1.
     */
    void add(T type, BigInteger value) {
        // For example, if 3 items need 7.5 days, 8 days are booked, and if they need 0.2 days, 1
        // day is booked. The booked days are added to the row's current countdown, so items queued
        // later wait behind the earlier ones.
        BigInteger bookedDays = days.of(type, value).setScale(0, BigDecimal.ROUND_HALF_UP).toBigInteger().max(BigInteger.ONE);
        amounts.put(type, getAmount(type).add(value));
        daysLeft.put(type, getDaysLeft(type).add(bookedDays));
    }

    /**
     * Takes up to value items off the row and returns how many were taken. The countdown is cut to
     * the time the rest needs.
     */
    BigInteger remove(T type, BigInteger value) {
        // value is clamped between 0 and the queued amount, so a negative request removes nothing
        // and an oversized one removes everything.
        BigInteger removed = value.min(getAmount(type)).max(BigInteger.ZERO);
        BigInteger rest = getAmount(type).subtract(removed);
        amounts.put(type, rest);
        BigInteger restDays = days.of(type, rest).setScale(0, BigDecimal.ROUND_UP).toBigInteger();
        // The countdown only ever shrinks here, down to the rounded-up time the remaining items
        // need. For example, with 10 days left and 2 items of 4 days remaining, it becomes 8. An
        // empty row gets 0.
        daysLeft.put(type, rest.signum() == 0 ? BigInteger.ZERO : getDaysLeft(type).min(restDays));
        return removed;
    }

    /**
     * Speeds up (coefficient > 1) or slows down (< 1) every running row, kept between one day and
     * the full time for the amount.
     */
    void changeDaysLeft(BigDecimal coefficient) {
        for (T type : amounts.keySet()) {
            BigInteger amount = getAmount(type);
            if (amount.signum() == 0) {
                continue;
            }
            BigInteger left = getDaysLeft(type);
            // The days left are cut by (coefficient − 1) of themselves, rounded away from zero.
            // For example, 20 days with a coefficient of 1.25 lose 5 and leave 15, while with 0.8
            // they grow by 4 to 24 before the cap.
            left = left.subtract(new BigDecimal(left).multiply(coefficient.subtract(BigDecimal.ONE))
                    .setScale(0, BigDecimal.ROUND_UP).toBigInteger());
            left = left.min(days.of(type, amount).setScale(0, BigDecimal.ROUND_UP).toBigInteger()).max(BigInteger.ONE);
            daysLeft.put(type, left);
        }
    }

    /**
     * Advances every row by one day, once per game date, so screens may call it to catch up.
     * An item is done when the days left reach the time the remaining items need. Returns the
     * type of each item done (a type once per item).
     */
    List<T> dayChanged(Date date) {
        List<T> done = new ArrayList<>();
        if (!day.isNew(date)) {
            return done;
        }
        for (T type : amounts.keySet()) {
            BigInteger amount = getAmount(type);
            if (amount.signum() == 0) {
                // A row with nothing queued is held at zero days, so getEndDate treats it as
                // having no end date.
                daysLeft.put(type, BigInteger.ZERO);
                continue;
            }
            BigInteger left = getDaysLeft(type).subtract(BigInteger.ONE).max(BigInteger.ZERO);
            daysLeft.put(type, left);
            // For example, take 3 items of 4 days each with 9 days left. After the day, 8 days
            // remain, and 8 is within the 8 days that 2 items need, so one item is done. 8 is more
            // than the 4 days for 1 item, so the loop stops there. Several items can finish on the
            // same day when the countdown runs ahead.
            while (amount.signum() > 0 && new BigDecimal(left).compareTo(days.of(type, amount.subtract(BigInteger.ONE))) <= 0) {
                amount = amount.subtract(BigInteger.ONE);
                done.add(type);
            }
            amounts.put(type, amount);
        }
        return done;
    }
}
