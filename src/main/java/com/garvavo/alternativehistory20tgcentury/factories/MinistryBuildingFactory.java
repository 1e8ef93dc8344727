/*
 * Builds the police buildings each country begins with and passes statistic-item requests straight
 * through to MinistryStatisticFactory.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.models.MinistryBuilding;

import java.util.ArrayList;
import java.util.List;

/**
 * Starting ministry buildings of a country, and the statistic items a ministry shows.
 */
public class MinistryBuildingFactory {

    /**
     * Values passed with each police building type to the MinistryBuilding constructor when a
     * country's default buildings are created.
     */
    public static final long POLICE_DEPARTMENT_DEFAULT = 20;
    public static final long POLICE_ACADEMY_DEFAULT = 2;

    /**
     * The police buildings every country starts with, in Police.Build order.
     */
    public static List<MinistryBuilding> createDefaultPoliceBuildings(int countryId) {
        // A new list is made on every call, so a caller may change it without touching the list
        // handed to any other country.
        List<MinistryBuilding> buildings = new ArrayList<>();
        buildings.add(new MinistryBuilding(MinistriesType.Police.Build.POLICE_DEPARTMENT, POLICE_DEPARTMENT_DEFAULT));
        buildings.add(new MinistryBuilding(MinistriesType.Police.Build.POLICE_ACADEMY, POLICE_ACADEMY_DEFAULT));
        return buildings;
    }

    public static List<Enum> getStatisticItems(MinistriesType.Ministries type) {
        return MinistryStatisticFactory.getStatisticItems(type);
    }
}
