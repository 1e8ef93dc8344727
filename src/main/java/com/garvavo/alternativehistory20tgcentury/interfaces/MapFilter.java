/*
 * Callback contract that delivers a MapFilterType to filterChanged implementers.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.MapFilterType;

public interface MapFilter {
    void filterChanged(MapFilterType filterType);
}
