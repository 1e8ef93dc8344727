/*
 * One callback telling which OfficerType was purchased, returning nothing.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;

public interface OfficerPurchased {
    void officerPurchased(OfficerType type);
}
