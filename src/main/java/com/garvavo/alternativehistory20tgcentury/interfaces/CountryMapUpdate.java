/*
 * Map callbacks: a country update by CountryOnGdx, and bandit add, remove and status change by int
 * id. There is also a pirate search and a camera update by BanditType.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.BanditType;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.CountryOnGdx;

public interface CountryMapUpdate {

    void countryMapUpdate(CountryOnGdx country);

    void addBanditsOnMap(int id);

    void deleteBanditsFromMap(int id);

    void changeBanditsStatus(int id, int numberOfImage);

    void findPirates();

    void updateCamera(BanditType type);

}
