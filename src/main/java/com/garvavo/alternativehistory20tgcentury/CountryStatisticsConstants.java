/*
 * Keeps fixed per-country ministry figures in arrays indexed by the country ids 0 to 7. Every
 * array must therefore keep eight entries in the same id order, and sportStatistic must keep eight
 * rows of 21 values each.
 */
package com.garvavo.alternativehistory20tgcentury;

/**
 * Ministry statistics of the other countries, indexed by country id (see CountryConstants), which
 * MinistriesController ranks the player against.
 */
public class CountryStatisticsConstants {
    /** Crimes per 100 000 inhabitants (fewer is better). */
    public static final int[] policeStatistic = {900, 600, 700, 650, 750, 850, 1000, 500};
    /**
     * Education figure per country id, in the same eight-entry order as the arrays around it; for
     * example index 1 holds 90 and index 6 holds 20.
     */
    public static final int[] educationEffect = {40, 90, 80, 85, 60, 50, 20, 70};
    /**
     * Science figure per country id, in the same id order; for example index 1 holds 95 and index
     * 6 holds 15.
     */
    public static final int[] scienceEffect = {35, 95, 85, 90, 55, 45, 15, 60};
    /**
     * Health figure per country id, in the same id order; for example index 3 holds 90 and index 0
     * holds 30.
     */
    public static final int[] healthEffect = {30, 85, 80, 90, 60, 50, 20, 55};
    /** Communal housing shortage (smaller is better). */
    public static final int[] communalHouseEffects = {60, 25, 30, 20, 40, 45, 70, 50};
    /** Sum of the points over every sport. */
    public static final int[] sportSums = {420, 630, 600, 700, 480, 500, 250, 350};
    /** Points per sport, by country id and Sport.Departments ordinal (21 sports). */
    public static final int[][] sportStatistic = {
            {15, 15, 5, 25, 20, 10, 20, 15, 40, 30, 20, 20, 15, 15, 15, 10, 30, 30, 40, 25, 25},
            {25, 25, 10, 35, 40, 30, 35, 20, 40, 40, 30, 35, 35, 20, 25, 25, 40, 30, 30, 35, 20},
            {20, 30, 10, 30, 50, 30, 30, 20, 40, 35, 35, 30, 30, 30, 35, 20, 30, 40, 25, 35, 10},
            {35, 20, 15, 40, 35, 40, 45, 10, 40, 45, 45, 40, 30, 35, 45, 30, 25, 35, 20, 50, 20},
            {20, 20, 5, 25, 25, 30, 25, 15, 45, 30, 25, 25, 25, 20, 25, 15, 30, 35, 30, 25, 20},
            {15, 25, 5, 30, 45, 35, 30, 10, 35, 25, 35, 25, 25, 15, 20, 15, 25, 45, 15, 30, 10},
            {10, 10, 5, 15, 10, 10, 10, 10, 30, 15, 15, 15, 10, 15, 5, 5, 25, 15, 5, 10, 5},
            {10, 15, 20, 15, 15, 15, 20, 45, 20, 20, 20, 25, 15, 25, 15, 30, 15, 20, 5, 10, 5}
    };
}
