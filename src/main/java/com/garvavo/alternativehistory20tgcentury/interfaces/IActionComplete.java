/*
 * Callback contract that reports a finished action by its int key.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface IActionComplete {
    void actionComplete(int downloadTaskKey);
}
