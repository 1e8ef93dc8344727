/*
 * Immutable news entry built in one constructor call; the Date object is stored and returned as
 * passed, not copied, so it should not be modified afterwards.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import java.util.Date;

/**
 * One newspaper item: its category (0 military, 1 diplomacy, 2 party), text and game date.
 */
public class NewspaperNews {
    private final int category;
    private final String text;
    private final Date date;

    public NewspaperNews(int category, String text, Date date) {
        this.category = category;
        this.text = text;
        this.date = date;
    }

    public int getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    public Date getDate() {
        return date;
    }
}
