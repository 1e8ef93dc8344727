package com.garvavo.alternativehistory20tgcentury.repository;

/**
 * COUNTRY_BUILDING rows; a FossilBuilding saves its amount through update(Savable).
 */
public class FossilBuildingRepository extends DatabaseRepositoryImpl {
}
