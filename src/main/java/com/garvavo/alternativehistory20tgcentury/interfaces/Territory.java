/*
 * Minimal territory contract: an int id plus a String from getNameTrans.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface Territory {
    int getId();
    String getNameTrans();
}
