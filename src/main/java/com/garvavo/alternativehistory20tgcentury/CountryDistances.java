/*
 * Holds a fixed travel-time table between the eight countries, indexed by country id on both
 * sides; the values never change at run time.
 */
package com.garvavo.alternativehistory20tgcentury;

/**
 * Travelling distances between the countries (in days of march at speed 1), indexed by country id
 * on both sides (see CountryConstants for the ids).
 */
public class CountryDistances {
    /**
     * The table is symmetric with 0 on the diagonal: distances[1][2] and distances[2][1] are both
     * 8, so Germany to France takes as long as France to Germany.
     */
    public static final int[][] distances = {
            // Rus Ger Fra  UK Aus Ita Ott Jap
            {0, 12, 20, 22, 14, 22, 16, 60},  // 0 Russia
            {12, 0, 8, 10, 6, 12, 18, 70},    // 1 Germany
            {20, 8, 0, 4, 10, 8, 22, 74},     // 2 France
            {22, 10, 4, 0, 14, 14, 26, 76},   // 3 United Kingdom
            {14, 6, 10, 14, 0, 8, 10, 70},    // 4 Austria-Hungary
            {22, 12, 8, 14, 8, 0, 14, 72},    // 5 Italy
            {16, 18, 22, 26, 10, 14, 0, 64},  // 6 Ottoman Empire
            {60, 70, 74, 76, 70, 72, 64, 0}   // 7 Japan
    };
}
