/*
 * Keeps newspaper items newest first and rate-limits the NewspaperUpdated signal with a cooldown
 * stored in events. addNewspaperNews stamps each item with the calendar's current date and time,
 * then either signals at once or marks an update as pending. dayChangedEvent counts the cooldown
 * down, fires a pending update when it reaches 0, and then drops items older than DAYS_ACTIVE
 * days.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.interfaces.NewspaperUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Events;
import com.garvavo.alternativehistory20tgcentury.models.NewspaperNews;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding the newspaper: news of the last days, newest first, in the categories
 * 0 military, 1 diplomacy and 2 party.
 */
public class NewspaperController implements GameControllerObserver {

    /**
     * Items stamped more than this many days before the date given to dayChangedEvent are removed.
     */
    private static final int DAYS_ACTIVE = 30;
    /** Days before an open newspaper is updated again (Events.newspaperUpdateCooldown). */
    private static final int UPDATE_COOLDOWN_DAYS = 1;

    private static NewspaperController ourInstance = null;

    /**
     * Newest first, since new items go in at index 0; the list is copy-on-write so the pruning
     * loop can remove while it iterates.
     */
    private final List<NewspaperNews> news = new CopyOnWriteArrayList<>();
    private final Events events = new Events();
    private final OncePerDay day = new OncePerDay();
    /** News came in during the cooldown; the newspaper is updated when it ends. */
    private boolean updatePending;

    public static NewspaperController getInstance() {
        if (ourInstance == null) {
            ourInstance = new NewspaperController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * Every news is kept at once; the newspaper is updated now, or when the cooldown ends.
     */
    public void addNewspaperNews(int category, String text) {
        news.add(0, new NewspaperNews(category, text, CalendarController.getInstance().getCurrentDateTime()));
        // Example with two items on one date. The first finds the cooldown at 0, signals and sets
        // it to 1; the second only sets updatePending. At the next new date the cooldown drops to
        // 0, the pending signal fires, and the cooldown goes back to 1.
        if (events.getNewspaperUpdateCooldown() == 0) {
            updateNewspaper();
        } else {
            updatePending = true;
        }
    }

    private void updateNewspaper() {
        // Every signal restarts the cooldown, so signals sent from here are at least
        // UPDATE_COOLDOWN_DAYS new dates apart.
        updatePending = false;
        events.setNewspaperUpdateCooldown(UPDATE_COOLDOWN_DAYS);
        UpdatesListener.update(NewspaperUpdated.class);
    }

    public List<NewspaperNews> getNewspaperActiveNewsList() {
        // Returns a copy, so callers can't change the stored list.
        return new ArrayList<>(news);
    }

    /**
     * The active news in the given categories; all of them when no category is given.
     */
    public List<NewspaperNews> getNewspaperNewsFilteredList(Integer[] categories) {
        if (categories.length == 0) {
            return getNewspaperActiveNewsList();
        }
        // contains compares with equals, so each category is matched by value.
        List<Integer> filter = Arrays.asList(categories);
        List<NewspaperNews> filtered = new ArrayList<>();
        for (NewspaperNews item : news) {
            if (filter.contains(item.getCategory())) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Counts the update cooldown down once per game date, and drops the news older than
     * DAYS_ACTIVE days.
     */
    @Override
    public void dayChangedEvent(Date date) {
        // Once the cooldown reaches 0 with nothing pending it stays at 0, and the next item is
        // signalled at once.
        if (day.isNew(date) && events.getNewspaperUpdateCooldown() > 0) {
            events.setNewspaperUpdateCooldown(events.getNewspaperUpdateCooldown() - 1);
            if (events.getNewspaperUpdateCooldown() == 0 && updatePending) {
                updateNewspaper();
            }
        }
        // Pruning runs on every call, not only on new dates. An item dated exactly DAYS_ACTIVE
        // days before is kept, because before is strict.
        Calendar oldest = Calendar.getInstance();
        oldest.setTime(date);
        oldest.add(Calendar.DAY_OF_MONTH, -DAYS_ACTIVE);
        boolean removed = false;
        for (NewspaperNews item : news) {
            if (item.getDate().before(oldest.getTime())) {
                news.remove(item);
                removed = true;
            }
        }
        if (removed) {
            UpdatesListener.update(NewspaperUpdated.class);
        }
    }
}
