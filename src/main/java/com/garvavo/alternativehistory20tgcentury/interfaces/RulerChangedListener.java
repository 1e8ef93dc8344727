/*
 * Listener whose single callback receives a Ruler when the ruler changes.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.models.Ruler;

public interface RulerChangedListener {
    void rulerChanged(Ruler ruler);
}
