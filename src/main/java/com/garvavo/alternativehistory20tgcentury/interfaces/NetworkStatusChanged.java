/*
 * Declares a single no-argument callback; no details about the connection are passed to
 * implementers.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * Told when the network comes back.
 */
public interface NetworkStatusChanged {
    void networkEnabled();
}
