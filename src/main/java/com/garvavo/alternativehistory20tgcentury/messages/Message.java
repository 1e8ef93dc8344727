/*
 * A data holder with public mutable fields and no behaviour. Callers set category, type, the
 * country's id and name, and the outcome directly; resType stays null until one is given.
 */
package com.garvavo.alternativehistory20tgcentury.messages;

import com.garvavo.alternativehistory20tgcentury.enums.MessageCategory;
import com.garvavo.alternativehistory20tgcentury.enums.MessageType;

/**
 * A message for the player's message list: what it is about (category, type), the country it
 * concerns and the outcome (resType, the name of a result enum).
 */
public abstract class Message {
    public MessageCategory category;
    public MessageType type;
    public int countryId;
    public String countryName;
    public String resType;
}
