/*
 * Maps ministry-related enum values from MinistriesType to Android resource ids for icons and
 * text, so screens can show a ministry, its departments, its buildings and its statistics. Most
 * lookups take a boolean state and return a drawable id when it is true and a string id when it is
 * false. The public methods receive either a Ministries value or a raw Enum, then pick the
 * matching private mapper by a switch on the ministry or by instanceof checks and cast to the
 * concrete enum. The Defence department list also depends on the current game date from the
 * CalendarController singleton, and getInfoString resolves its text through
 * GameEngineController.getString.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stateless holder of static lookups; nothing is cached, so every call recomputes its result from
 * its arguments and, for Defence departments, from the calendar.
 */
public class MinistryResourcesFactory {


    /**
     * Returns the string id describing which ranking a ministry affects. Only five ministries have
     * their own text; any other value, POLICE for example, falls to the default security-level
     * string. A null argument throws NullPointerException from the enum switch.
     */
    public static int getRatePositionInfo(MinistriesType.Ministries ministries){
        switch (ministries){
            case SCIENCE: return R.string.position_state_due_level_of_innovations;
            case HEALTH: return R.string.position_state_due_level_health;
            case SPORT: return R.string.position_rate_sporting_countries;
            case EDUCATION: return R.string.position_state_due_educational_level;
            case HOUSE_COMMUNAL: return R.string.position_state_due_quality_house_stock;
            default: return R.string.position_state_due_security_level;
        }
    }

    /**
     * Resolves a department's icon or title by casting the raw Enum to the department enum of the
     * given ministry, so the department must belong to that ministry or the cast throws
     * ClassCastException. HOUSE_COMMUNAL has no case here and takes the default branch, which
     * casts to Health.Departments, so it works only with a health department.
     */
    public static int getDepartmentRes(MinistriesType.Ministries ministries, Enum department, boolean state){
        switch (ministries){
            case POLICE: return getPoliceDepartmentRes((MinistriesType.Police.Departments)department, state);
            case SCIENCE: return getScienceDepartmentRes((MinistriesType.Science.Departments) department, state);
            case SPORT: return getSportDepartmentRes((MinistriesType.Sport.Departments) department, state);
            case EDUCATION: return getEducationDepartmentRes((MinistriesType.Education.Departments) department, state);
            case FOREIGN: return  getForeignDepartmentRes((MinistriesType.Foreign.Departments) department, state);
            case CULTURE: return getCultureDepartmentRes((MinistriesType.Culture.Departments) department, state);
            case DEFENCE: return getDefenceDepartmentRes((MinistriesType.Defence.Departments) department, state);
            case ENVIRONMENT: return getEnvironmentDepartmentRes((MinistriesType.Environment.Departments) department, state);
            case DISASTERS: return getDisasterDepartmentRes((MinistriesType.Disasters.Departments) department, state);
            default: return getHealthDepartmentRes((MinistriesType.Health.Departments) department, state);
        }
    }

    /**
     * Builds the department list for a ministry as a new mutable ArrayList on every call, so
     * callers may change it without touching the enum values or other callers' lists. The Defence
     * list is filtered by game date; the others hold all constants of their enum in declaration
     * order. HOUSE_COMMUNAL falls to the default and gets the health departments.
     */
    public static List<Enum> getDepartmentsList(MinistriesType.Ministries ministries){
        switch (ministries){
            case POLICE: return new ArrayList<>(Arrays.asList(MinistriesType.Police.Departments.values()));
            case SCIENCE: return new ArrayList<>(Arrays.asList(MinistriesType.Science.Departments.values()));
            case SPORT: return new ArrayList<>(Arrays.asList(MinistriesType.Sport.Departments.values()));
            case EDUCATION: return new ArrayList<>(Arrays.asList(MinistriesType.Education.Departments.values()));
            case FOREIGN: return new ArrayList<>(Arrays.asList(MinistriesType.Foreign.Departments.values()));
            case CULTURE: return new ArrayList<>(Arrays.asList(MinistriesType.Culture.Departments.values()));
            case DEFENCE:
                // The copy into ArrayList matters: the list from Arrays.asList is fixed-size and
                // its remove calls would throw UnsupportedOperationException.
                ArrayList<Enum> defenceList = new ArrayList<>(Arrays.asList(MinistriesType.Defence.Departments.values()));
                CalendarController calendarController = CalendarController.getInstance();
                // Before the bombers date, anti-aircraft, landing troops and aviation are hidden
                // from the list.
                if (calendarController.isBeforeOpenBombersDate()) {
                    defenceList.remove(MinistriesType.Defence.Departments.ANTI_AIRCRAFT);
                    defenceList.remove(MinistriesType.Defence.Departments.TROOPS);
                    defenceList.remove(MinistriesType.Defence.Departments.AVIATION);
                }
                // This check does not depend on the previous one. If the date is before both
                // thresholds, all five departments are removed; if it is before only this one,
                // just rocket and connection are removed.
                if (calendarController.isBeforeReplaceUnitDate()) {
                    defenceList.remove(MinistriesType.Defence.Departments.ROCKET);
                    defenceList.remove(MinistriesType.Defence.Departments.CONNECTION);
                }
                return defenceList;
            case ENVIRONMENT: return new ArrayList<>(Arrays.asList(MinistriesType.Environment.Departments.values()));
            case DISASTERS: return new ArrayList<>(Arrays.asList(MinistriesType.Disasters.Departments.values()));
            default: return new ArrayList<>(Arrays.asList(MinistriesType.Health.Departments.values()));
        }
    }

    /**
     * Ministry-level lookup without a department. It returns the ministry's income-style icon or
     * its title. DISASTERS has no case, so it gets the health icon and title from the default.
     * HOUSE_COMMUNAL uses the same house drawable that the HouseCommunal build mapper returns for
     * its default building.
     */
    public static int getDepartmentRes(MinistriesType.Ministries ministries, boolean state){
        switch (ministries){
            case POLICE: return state? R.drawable.ic_income_police:  R.string.title_police;
            case SCIENCE: return state?  R.drawable.ic_income_science_and_research: R.string.title_science_and_research;
            case SPORT: return state? R.drawable.sport_income: R.string.ministry_of_sport;
            case EDUCATION: return state? R.drawable.ic_income_ministry_of_education:  R.string.title_ministry_of_education;
            case HOUSE_COMMUNAL:
                return state? R.drawable.ic_build_ministry_house:  R.string.housing_utilities_infrastructure;
            case FOREIGN: return state?  R.drawable.ic_income_ministry_of_foreign_affairs:  R.string.title_ministry_of_foreign_affairs;
            case CULTURE: return state? R.drawable.ic_income_ministry_of_culture:  R.string.title_ministry_of_culture;
            case DEFENCE: return state?  R.drawable.ic_income_ministry_of_defence:   R.string.title_ministry_of_defence;
            case ENVIRONMENT: return state? R.drawable.environment_income:  R.string.environment;
            default: return state? R.drawable.ic_income_ministry_of_health:  R.string.title_ministry_of_health;
        }
    }

    /**
     * Health departments. Any constant not listed, including polyclinics, takes the default
     * branch, so a new Health department added without a case would show polyclinic resources.
     */
    private static int getHealthDepartmentRes(MinistriesType.Health.Departments departments, boolean state){
        switch (departments){
            case HOSPITALS:  return state? R.drawable.ic_ministry_hospitals : R.string.title_hospitals;
            case SANATORIUMS: return state? R.drawable.ic_ministry_sanatoriums : R.string.title_sanatoriums;
            case VACCINES: return state? R.drawable.ic_ministry_vaccines : R.string.title_vaccines;
            case FREE_MEDICINES: return state? R.drawable.ic_ministry_free_medicines : R.string.title_free_medicines;
            case EQUIPMENT: return state? R.drawable.ic_ministry_equipment : R.string.title_equipment;
            // The material-security icon and title are shared by seven department mappers: health,
            // education, foreign, culture, science, police and defence. Sport, environment and
            // disaster departments have no MATERIAL case.
            case MATERIAL: return state? R.drawable.ic_ministry_material_security : R.string.title_material_security;
            default: return state? R.drawable.ic_ministry_polyclinics : R.string.title_polyclinics;
        }
    }

    /**
     * Education departments. Preschool education is reached only through the default branch, as is
     * any constant that has no case.
     */
    private static int getEducationDepartmentRes(MinistriesType.Education.Departments departments, boolean state){
        switch (departments){
            case ELEMENTARY: return state? R.drawable.ic_ministry_elementary_education : R.string.title_elementary_education;
            case SECONDARY:return state?  R.drawable.ic_ministry_secondary_education : R.string.title_secondary_education;
            case HIGHER: return state? R.drawable.ic_ministry_higher_education : R.string.title_higher_education;
            case SCHOLARSHIPS: return state? R.drawable.ic_ministry_scholarships : R.string.title_scholarships;
            case TUTORIALS: return state? R.drawable.ic_ministry_free_tutorials : R.string.title_free_tutorials;
            case MATERIAL: return state? R.drawable.ic_ministry_material_security : R.string.title_material_security;
            default: return state? R.drawable.ic_ministry_preschool_education : R.string.title_preschool_education;
        }
    }

    /**
     * Foreign-affairs departments. Foreign policy is the default, so every unmatched constant
     * shows the foreign policy icon and title.
     */
    private static int getForeignDepartmentRes(MinistriesType.Foreign.Departments departments, boolean state){
        switch (departments){
            case REPRESENTATIVE:  return state? R.drawable.ic_ministry_representative_offices : R.string.title_representative_offices;
            case INTERNATIONAL_ACTIVITY: return state? R.drawable.ic_ministry_international_activity : R.string.title_international_activity;
            case RELATIONS: return state? R.drawable.ic_ministry_relations_with_compatriots : R.string.title_relations_with_compatriots;
            case IMMIGRATION: return state? R.drawable.ic_ministry_immigration : R.string.title_immigration;
            case CITIZEN_PROTECTION:return  state?  R.drawable.ic_ministry_citizen_protection : R.string.title_citizen_protection;
            case MATERIAL: return state? R.drawable.ic_ministry_material_security : R.string.title_material_security;
            default: return state? R.drawable.ic_ministry_foreign_policy : R.string.title_foreign_policy;
        }
    }

    /**
     * Culture departments. Theatres come from the default branch, and the shared material-security
     * pair covers MATERIAL.
     */
    private static int getCultureDepartmentRes(MinistriesType.Culture.Departments departments, boolean state){
        switch (departments){
            case LIBRARIES: return state? R.drawable.ic_ministry_libraries: R.string.title_libraries;
            case MUSEUMS: return state?  R.drawable.ic_ministry_museums: R.string.title_museums;
            case MASS_MEDIA: return state?  R.drawable.ic_ministry_mass_media : R.string.title_mass_media;
            case PUBLISHING: return state?  R.drawable.ic_ministry_publishing_house : R.string.title_publishing_house;
            case PARKS: return state? R.drawable.ic_ministry_parks: R.string.title_parks;
            case GALLERIES:  return state? R.drawable.ic_ministry_galleries: R.string.title_galleries;
            case MATERIAL: return state? R.drawable.ic_ministry_material_security: R.string.title_material_security;
            default: return state? R.drawable.ic_ministry_theatres: R.string.title_theatres;
        }
    }

    /**
     * Science departments, keyed by industry. The power industry is the default, so an unmatched
     * constant maps to it rather than failing.
     */
    private static int getScienceDepartmentRes(MinistriesType.Science.Departments departments, boolean state){
        switch (departments){
            case FUEL: return state? R.drawable.ic_ministry_fuel_industry: R.string.title_fuel_industry;
            case FERROUS: return state?  R.drawable.ic_ministry_ferrous_metallurgy: R.string.title_ferrous_metallurgy;
            case NON_FERROUS: return state? R.drawable.ic_ministry_non_ferrous_metallurgy: R.string.title_non_ferrous_metallurgy;
            case CHEMICAL: return state?  R.drawable.ic_ministry_chemical_industry: R.string.title_chemical_industry;
            case MECHANICAL: return state? R.drawable.ic_ministry_mechanical_engineering: R.string.title_mechanical_engineering;
            case PULP_AND_PAPER:return state? R.drawable.ic_ministry_pulp_and_paper_industry: R.string.title_pulp_and_paper_industry;
            case LIGHT: return state? R.drawable.ic_ministry_light_industry: R.string.title_light_industry;
            case FOOD: return state? R.drawable.ic_ministry_food_industry: R.string.title_food_industry;
            case MILITARY:  return state?  R.drawable.ic_ministry_military_industry: R.string.title_military_industry;
            case MATERIAL: return state? R.drawable.ic_ministry_material_security: R.string.title_material_security;
            default: return state? R.drawable.ic_ministry_power_industry: R.string.title_power_industry;
        }
    }

    /**
     * Police departments. Criminal police is the fallback for any constant not listed before it.
     */
    private static int getPoliceDepartmentRes(MinistriesType.Police.Departments departments, boolean state){
        switch (departments){
            case PATROL: return state? R.drawable.ic_ministry_patrol_police: R.string.title_patrol_police;
            case SPECIAL: return state?  R.drawable.ic_ministry_special_forces: R.string.title_special_forces;
            case PRESIDENTIAL: return state? R.drawable.ic_ministry_presidential_guard: R.string.title_presidential_guard;
            case MATERIAL: return state? R.drawable.ic_ministry_material_security: R.string.title_material_security;
            default: return state?  R.drawable.ic_ministry_criminal_police: R.string.title_criminal_police;
        }
    }

    /**
     * Defence departments. All constants are mapped here whatever the date, so lookups still work
     * for departments that getDepartmentsList is hiding at that moment. Management is the default
     * branch.
     */
    private static int getDefenceDepartmentRes(MinistriesType.Defence.Departments departments, boolean state) {
        switch (departments) {
            case GROUND_FORCES: return state? R.drawable.ic_ministry_ground_forces : R.string.title_ground_forces;
            case ANTI_AIRCRAFT: return state? R.drawable.ic_ministry_anti_aircraft_warfare : R.string.title_anti_aircraft_warfare;
            case TROOPS:return state? R.drawable.ic_ministry_landing_troops : R.string.title_landing_troops;
            case AVIATION: return state? R.drawable.ic_ministry_aviation  : R.string.title_aviation;
            case NAVY: return state? R.drawable.ic_ministry_navy : R.string.title_navy;
            case ROCKET: return state? R.drawable.ic_ministry_rocket_forces : R.string.title_rocket_forces;
            case SPECIAL_OPERATIONS_FORCES: return state? R.drawable.ic_ministry_special_operations_forces : R.string.title_special_operations_forces;
            case INTELLIGENCE: return state? R.drawable.ic_ministry_intelligence_service  : R.string.title_intelligence_service;
            case CONNECTION: return state? R.drawable.ic_ministry_connection_communication : R.string.title_connection_communication;
            case ENGINEERING: return state? R.drawable.ic_ministry_engineering_service : R.string.title_engineering_service;
            case ENVIRONMENTAL: return state? R.drawable.ic_ministry_environmental_safety : R.string.title_environmental_safety;
            case ARMAMENT: return state? R.drawable.ic_ministry_armament_and_equipment : R.string.title_armament_and_equipment;
            case MATERIAL: return state? R.drawable.ic_ministry_material_security : R.string.title_material_security;
            default: return state? R.drawable.ic_ministry_management : R.string.title_management;
        }
    }

    /**
     * Sport disciplines. Some string ids are named differently from their constants, for example
     * CYCLING maps to bicycle_sport and FENCING to swordcraft. getStatisticType also reuses this
     * mapper for non-police statistics, and rowing is the default.
     */
    private static int getSportDepartmentRes(MinistriesType.Sport.Departments departments, boolean state){
        switch (departments){
            case ARCHERY: return state? R.drawable.ic_ministry_archery: R.string.archery;
            case ATHLETICS: return state? R.drawable.ic_ministry_athletics: R.string.track_and_field_athletics;
            case BADMINTON: return state? R.drawable.ic_ministry_bambinton: R.string.bambinton;
            case BASEBALL: return state? R.drawable.ic_ministry_baseball: R.string.baseball;
            case BASKETBALL: return state? R.drawable.ic_ministry_basketball: R.string.basketball;
            case BOXING: return state? R.drawable.ic_ministry_boxing: R.string.boxing;
            case CYCLING: return state? R.drawable.ic_ministry_cycling: R.string.bicycle_sport;
            case DIVING: return state? R.drawable.ic_ministry_diving: R.string.highboard_diving;
            case FENCING: return state? R.drawable.ic_ministry_fencing: R.string.swordcraft;
            case FIGURE_SKATING: return state? R.drawable.ic_ministry_figure_skating: R.string.figure_skating;
            case FOOTBALL: return state? R.drawable.ic_ministry_football: R.string.football;
            case HOCKEY: return state? R.drawable.ic_ministry_hockey: R.string.hockey;
            case HORSEBACK_RIDING: return state? R.drawable.ic_ministry_horseback_riding: R.string.horseracing;
            case JUDO: return state? R.drawable.ic_ministry_judo: R.string.judo;
            case SAILING: return state? R.drawable.ic_ministry_sailing: R.string.yachting_sport;
            case SWIMMING: return state? R.drawable.ic_ministry_swimming: R.string.swimming;
            case TABLE_TENNIS: return state? R.drawable.ic_ministry_table_tennis: R.string.table_tennis;
            case TENNIS: return state? R.drawable.ic_ministry_tennis: R.string.tennis;
            case WATER_POLO: return state? R.drawable.ic_ministry_water_polo: R.string.water_polo;
            case WEIGHTLIFTING: return state? R.drawable.ic_ministry_weightlifting: R.string.heavy_athletics;
            default: return state? R.drawable.ic_ministry_rowing: R.string.academic_rowing;
        }
    }

    /**
     * Environment departments. Only fauna and flora have explicit cases; water treatment covers
     * everything else.
     */
    private static int getEnvironmentDepartmentRes(MinistriesType.Environment.Departments departments, boolean state){
        switch (departments){
            case FAUNA_PROTECTION: return state? R.drawable.ic_ministry_fauna_protection : R.string.fauna_protection;
            case FLORA_PROTECTION: return state? R.drawable.ic_ministry_flora_protection : R.string.flora_protection;
            default: return state? R.drawable.ic_ministry_water_treatment: R.string.water_cleaning;
        }
    }

    /**
     * Disaster departments. Flood is the default, and TSUNAMI maps to the seismic_sea_water
     * string.
     */
    private static int getDisasterDepartmentRes(MinistriesType.Disasters.Departments departments, boolean state){
        switch (departments){
            case DROUGHT: return state? R.drawable.ic_ministry_drought: R.string.drought;
            case TSUNAMI: return state? R.drawable.ic_ministry_tsunami: R.string.seismic_sea_water;
            case EARTHQUAKES: return state? R.drawable.ic_ministry_earthquake: R.string.earthquake;
            case FOREST_FIRES: return state? R.drawable.ic_ministry_forest_fires: R.string.forest_fire;
            case VOLCANIC_ERUPTIONS: return state? R.drawable.ic_ministry_volcanic_eruption: R.string.volcanic_eruption;
            default: return state? R.drawable.ic_ministry_flood: R.string.floodwaters;
        }
    }

    /**
     * Returns the effect text for a building by testing its enum class in order. Any other value,
     * a HouseCommunal.Build for example, and null as well, fails every instanceof test and gets
     * the president-rating text. Sport buildings share their text with the SPORT entry of
     * getInfoString.
     */
    public static int getBuildInfo(Enum build){
        if (build instanceof MinistriesType.Police.Build){
            return R.string.decreases_crime_rate;
        } else if (build instanceof  MinistriesType.Education.Build){
            return R.string.increases_food_products_resouses_manufacture;
        } else if (build instanceof  MinistriesType.Science.Build){
            return R.string.increases_manufacture_of_food_resourses_military_equipment;
        } else if (build instanceof  MinistriesType.Health.Build){
            return R.string.decreases_amount_infected_during_epidemy;
        } else if (build instanceof  MinistriesType.Sport.Build){
            return R.string.affects_position_rate;
        }
        return R.string.increases_rate_president;
    }

    /**
     * Unlike the other lookups, this returns resolved text rather than an id. HOUSE_COMMUNAL joins
     * two strings as first + ".\n" + second + ".", so text values "A" and "B" give "A.\nB.".
     * DISASTERS has no case and returns the health impact text.
     */
    public static String getInfoString(MinistriesType.Ministries ministry){
        switch (ministry){
            case POLICE:  return GameEngineController.getString(R.string.impact_police);
            case SCIENCE:  return GameEngineController.getString(R.string.impact_science_and_research);
            case SPORT:  return GameEngineController.getString(R.string.affects_position_rate);
            case EDUCATION:  return GameEngineController.getString(R.string.impact_ministry_of_education);
            case HOUSE_COMMUNAL:
                return GameEngineController.getString(R.string.improve_housing_lvel_state) + ".\n" +
                        GameEngineController.getString( R.string.description_red_indicates_number_of_buildings) + ".";
            case FOREIGN:return  GameEngineController.getString(R.string.impact_ministry_of_foreign_affairs);
            case CULTURE:  return GameEngineController.getString(R.string.impact_ministry_of_culture);
            case DEFENCE:  return GameEngineController.getString(R.string.impact_ministry_of_defence);
            case ENVIRONMENT: return GameEngineController.getString(R.string.info_message_environment);
            default: return GameEngineController.getString(R.string.impact_ministry_of_health);
        }
    }

    /**
     * The casts make the Java compiler bind each call to the private overload for that enum type,
     * so this is dispatch and not recursion. Anything that matches none of the first five checks
     * is cast to Science.Build and throws ClassCastException if it is another type. A null passes
     * the cast and then fails in the switch with NullPointerException.
     */
    public static int getProductionMinistry(Enum build, boolean state){
        if (build instanceof MinistriesType.Education.Build){
            return getProductionMinistry((MinistriesType.Education.Build) build, state);
        } else if (build instanceof  MinistriesType.Police.Build){
            return getProductionMinistry((MinistriesType.Police.Build) build, state);
        } else if (build instanceof  MinistriesType.Sport.Build){
            return getProductionMinistry((MinistriesType.Sport.Build) build, state);
        } else if (build instanceof  MinistriesType.HouseCommunal.Build){
            return getProductionMinistry((MinistriesType.HouseCommunal.Build) build, state);
        } else if (build instanceof  MinistriesType.Health.Build){
            return getProductionMinistry((MinistriesType.Health.Build) build, state);
        } else {
            return getProductionMinistry((MinistriesType.Science.Build) build, state);
        }
    }


    /**
     * Education buildings. A school is the default, and UNIVERSITY and NURSERY_SCHOOL are the only
     * explicit cases.
     */
    private static int getProductionMinistry(MinistriesType.Education.Build build, boolean state){
        switch (build){
            case UNIVERSITY: return state? R.drawable.ic_build_ministry_university: R.string.higher_educational_establishment;
            case NURSERY_SCHOOL: return state?  R.drawable.ic_build_ministry_kindergarten: R.string.child_care_center;
            default: return state? R.drawable.ic_build_ministry_school:  R.string.school;
        }
    }

    /**
     * Sport buildings. The rink is returned for every constant other than stadium and swimming
     * pool.
     */
    private static int getProductionMinistry(MinistriesType.Sport.Build  build, boolean state){
        switch (build){
            case STADIUM: return state? R.drawable.ic_build_ministry_stadium: R.string.stadium;
            case SWIMMING_POOL: return state?  R.drawable.ic_build_ministry_pool: R.string.swimming_pool;
            default: return state? R.drawable.ic_build_ministry_rink:  R.string.rink;
        }
    }

    /**
     * Police buildings. Only the police department has a case, so every other constant gets the
     * police academy resources.
     */
    private static int getProductionMinistry(MinistriesType.Police.Build  build, boolean state){
        switch (build){
            case POLICE_DEPARTMENT: return state? R.drawable.ic_build_ministry_police_station: R.string.police_department;
            default: return state? R.drawable.ic_build_ministry_police_academy:  R.string.police_academy;
        }
    }

    /**
     * Science buildings. The laboratory is the fallback for constants that are not research
     * centers or research universities.
     */
    private static int getProductionMinistry(MinistriesType.Science.Build  build, boolean state){
        switch (build){
            case RESEARCH_CENTER: return state? R.drawable.ic_build_ministry_research_center: R.string.research_center;
            case RESEARCH_UNIVERSITY: return state?  R.drawable.ic_build_ministry_research_university: R.string.research_university;
            default: return state? R.drawable.ic_build_ministry_laboratory:  R.string.laboratory;
        }
    }

    /**
     * Health buildings. AMBULATORY shows the clinic icon with the ambulance-station title, and the
     * hospital is the default.
     */
    private static int getProductionMinistry(MinistriesType.Health.Build  build, boolean state){
        switch (build){
            case AMBULATORY: return state? R.drawable.ic_build_ministry_clinic: R.string.ambulance_station;
            case SOCIAL_CENTER: return state?  R.drawable.ic_build_ministry_social_center: R.string.social_center;
            default: return state? R.drawable.ic_build_ministry_hospital:  R.string.hospital;
        }
    }

    /**
     * Housing buildings. DISREPAIR_HOUSE maps to the emergency-building icon and the
     * critical-condition title; any other constant maps to the plain house.
     */
    private static int getProductionMinistry(MinistriesType.HouseCommunal.Build build, boolean state){
        switch (build){
            case APARTMENT_HOUSE: return state? R.drawable.ic_build_ministry_high_rise_building: R.string.multidwelling_unit;
            case DISREPAIR_HOUSE: return state?  R.drawable.ic_build_ministry_emergency_building: R.string.critical_condition;
            default: return state? R.drawable.ic_build_ministry_house:  R.string.house;
        }
    }

    /**
     * Statistics are either police crime categories or sport disciplines. Any value that is not a
     * Police.Statistic is cast to Sport.Departments and shown with the sport department icon or
     * title, so it must be one of those two enum types.
     */
    public static int getStatisticType(Enum statistic, boolean state){
        if (statistic instanceof MinistriesType.Police.Statistic){
            return getPoliceStatistics((MinistriesType.Police.Statistic)statistic, state);
        } else {
            return getSportDepartmentRes((MinistriesType.Sport.Departments) statistic, state);
        }
    }

    /**
     * Police crime statistics, with their own statistic_ drawables. The default returns the
     * total-crimes icon and the per-100,000-per-year crime count title, covering every constant
     * not listed.
     */
    private static int getPoliceStatistics(MinistriesType.Police.Statistic statistic, boolean state){
        switch (statistic){
            case FRAUD: return state? R.drawable.statistic_fraud : R.string.fraud;
            case THEFT: return state?  R.drawable.statistic_thefts: R.string.thefts;
            case CARJACKING: return state? R.drawable.statistic_car_theft : R.string.hijacks;
            case KIDNAPPING: return state? R.drawable.statistic_kidnapping : R.string.kidnapping;
            case HOOLIGANISM: return state? R.drawable.statistic_hooliganism : R.string.disorderly_conduct;
            case ROAD_ACCIDENTS: return state? R.drawable.statistic_car_accidents : R.string.number_traffic_accidents;
            case PREMEDITATED_MURDER: return state? R.drawable.statistic_killing : R.string.premediated_murder;
            default: return state? R.drawable.statistic_crimes : R.string.number_crimes_in_a_year_per_100_000;
        }
    }


}
