/*
 * Four message callbacks: added and updated pass the Message, and deleted passes only its int id.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.messages.Message;

public interface MessagesUpdated {
    void messageAdded(Message message);

    void messageUpdated(Message message);

    void messageDeleted(int messageId);

    void checkedChanged();
}
