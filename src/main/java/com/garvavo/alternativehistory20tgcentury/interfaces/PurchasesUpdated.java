package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * Interface to notify Fragment of purchases changes.
 */

public interface PurchasesUpdated {
    /**
     * This is a signal only; listeners must query the purchases themselves.
     */
    void onPurchasesUpdated();
}
