/*
 * Single-method callback contract; onPositive takes no arguments and returns nothing.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface ConfirmPositive {
    void onPositive();
}
