/*
 * Mixin whose default getPrice returns 0 unless an implementer overrides it.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface Price {
    default int getPrice() {
        return 0;
    }
}
