/*
 * Callback contract that passes a BigResearchType to researchDayChange implementers.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.BigResearchType;

public interface BigResearchDayChange {

    void researchDayChange(BigResearchType type);

}
