/*
 * Keeps the player's messages in memory in the order they are added, with no saving here; reset
 * drops the instance, so the next getInstance starts with an empty list.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.messages.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's messages (outcomes of campaigns and other actions), newest last.
 */
public class MessagesController {
    private static MessagesController ourInstance;

    private final List<Message> messages = new ArrayList<>();

    public static MessagesController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MessagesController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    public void addMessage(Message message) {
        messages.add(message);
    }
}
