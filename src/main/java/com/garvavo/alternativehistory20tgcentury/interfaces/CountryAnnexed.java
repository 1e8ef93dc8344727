/*
 * One callback receiving a List of CountryOnGdx values, returning nothing.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.libgdx.model.CountryOnGdx;

import java.util.List;

public interface CountryAnnexed {

    void countryAnnexed(List<CountryOnGdx> list);

}
