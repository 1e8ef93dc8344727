/*
 * One callback that identifies the deleted country only by its int id.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface CountryDeleted {

    void countryDeleted(int id);

}
