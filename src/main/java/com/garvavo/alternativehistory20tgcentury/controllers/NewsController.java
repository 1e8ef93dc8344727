/*
 * Holds short news messages, newest first, for a single news line. addNews puts a message at the
 * front and signals NewsUpdated, getTopMessage picks one by priority, and dayChangedEvent ages the
 * messages and removes expired ones.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.interfaces.NewsUpdated;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding the messages of the news line. Each message stays a few days; the line shows
 * the one of highest priority, the newest among equals.
 */
public class NewsController implements GameControllerObserver {

    /**
     * A message is removed on the third new date after it was added: daysLeft goes 3, 2, 1, 0.
     */
    private static final int DAYS_SHOWN = 3;

    private static NewsController ourInstance = null;

    private final List<News> news = new CopyOnWriteArrayList<>();
    private final OncePerDay day = new OncePerDay();

    private static class News {
        final String text;
        final int priority;
        int daysLeft = DAYS_SHOWN;

        News(String text, int priority) {
            this.text = text;
            this.priority = priority;
        }
    }

    public static NewsController getInstance() {
        if (ourInstance == null) {
            ourInstance = new NewsController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    public void addNews(String text, int priority) {
        // Index 0 keeps the list newest first, which getTopMessage relies on to break ties.
        news.add(0, new News(text, priority));
        UpdatesListener.update(NewsUpdated.class);
    }

    /**
     * The message the line shows; "" when there is none.
     */
    public String getTopMessage() {
        News top = null;
        for (News item : news) {
            // Strict greater-than keeps the earlier, newer item on a tie: priorities 1, 2, 2 in
            // list order give the first 2.
            if (top == null || item.priority > top.priority) {
                top = item;
            }
        }
        return top == null ? "" : top.text;
    }

    /**
     * Counts the messages down once per game date and drops those whose days are over.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        if (!day.isNew(date)) {
            return;
        }
        boolean removed = false;
        // The copy-on-write list iterates over a snapshot, so removing inside the loop is allowed;
        // the line is signalled only when something was removed.
        for (News item : news) {
            if (--item.daysLeft <= 0) {
                news.remove(item);
                removed = true;
            }
        }
        if (removed) {
            UpdatesListener.update(NewsUpdated.class);
        }
    }
}
