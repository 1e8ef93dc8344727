/*
 * Callback contract that takes an index and a PopulationSegmentType and returns a boolean result.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;

public interface TributeChangedListener {
    boolean tributeChanged(int index, PopulationSegmentType type);
}
