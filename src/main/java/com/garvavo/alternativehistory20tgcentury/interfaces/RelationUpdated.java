/*
 * One callback carrying a country id and a double relation value.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface RelationUpdated {
    void relationUpdated(int idCountry, double value);
}
