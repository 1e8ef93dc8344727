/*
 * Callback contract that hands a BigResearchType to researchComplete implementers.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.BigResearchType;

public interface BigResearchListener {

    void researchComplete(BigResearchType type);

}
