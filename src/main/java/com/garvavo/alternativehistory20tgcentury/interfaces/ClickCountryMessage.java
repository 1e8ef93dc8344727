/*
 * Single-method callback contract; click takes no arguments and returns nothing.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface ClickCountryMessage {
    void click();
}
