/*
 * Contract for objects that supply a String through getUpdateString; DatabaseRepository.update
 * accepts them.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface Savable {
    String getUpdateString();
}
