/*
 * Accessor contract for types that expose both a DomesticResources and a MainResources model to
 * callers.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.models.DomesticResources;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;

public interface ResourcesCountry {
    DomesticResources getDomesticResources();
    MainResources getMainResources();
}
