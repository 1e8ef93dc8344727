package com.garvavo.alternativehistory20tgcentury.messages;

/**
 * A message that only informs the player; its outcome is an InfoMessageType name in resType.
 */
public class InfoMessage extends Message {
}
