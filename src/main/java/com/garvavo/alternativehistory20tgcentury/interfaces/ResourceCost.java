/*
 * Overloads take an amount per resource Enum as a BigDecimal, double or int; addResourceCancel
 * takes only an int.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import java.math.BigDecimal;

public interface ResourceCost {
    void addResource(Enum type, BigDecimal amount);
    void addResource(Enum type, double value);
    void addResource(Enum type, int value);
    void addResourceCancel(Enum type, int value);
}
