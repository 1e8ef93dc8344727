package com.garvavo.alternativehistory20tgcentury;

/**
 * Start data of the countries, indexed by country id: 0 Russian Empire, 1 German Empire, 2 France,
 * 3 United Kingdom, 4 Austria-Hungary, 5 Italy, 6 Ottoman Empire, 7 Japan.
 */
public class CountryConstants {
    /** Names of the string resources of the country names (translated with ResByName). */
    public static final String[] names = {"country_russia", "country_germany", "country_france",
            "country_united_kingdom", "country_austria_hungary", "country_italy",
            "country_ottoman_empire", "country_japan"};

    /** Names of the string resources of the capitals. */
    public static final String[] capitals = {"capital_saint_petersburg", "capital_berlin",
            "capital_paris", "capital_london", "capital_vienna", "capital_rome",
            "capital_constantinople", "capital_tokyo"};

    /** Population in 1900. */
    public static final long[] populations = {132_000_000L, 56_000_000L, 40_700_000L, 41_500_000L,
            47_000_000L, 32_500_000L, 24_000_000L, 44_000_000L};

    /** Area in square kilometres. */
    public static final long[] areas = {22_400_000L, 540_000L, 536_000L, 315_000L, 676_000L,
            288_000L, 1_800_000L, 382_000L};

    /** Gold in the treasury at the start. */
    public static final int[] budgets = {12_000, 15_000, 14_000, 16_000, 10_000, 8_000, 6_000, 9_000};

    /** Whether the country has a coast (ships can be built). */
    public static final boolean[] seaAccess = {true, true, true, true, true, true, true, true};

    /** Name of the ReligionType of each country. */
    public static final String[] religions = {"CHRISTIANITY", "CHRISTIANITY", "CHRISTIANITY",
            "CHRISTIANITY", "CHRISTIANITY", "CHRISTIANITY", "ISLAM", "BUDDHISM"};

    /**
     * Fossil buildings at the start: iron mine, copper mine, plumbum mine, gold mine, sawmill,
     * quarry, oil mine, aluminum mine, rubber mine, power plant.
     */
    public static final int[][] fossilBuildings = {
            {6, 3, 2, 3, 8, 5, 4, 0, 0, 2},
            {8, 3, 3, 0, 5, 6, 0, 2, 0, 4},
            {6, 0, 2, 0, 5, 5, 0, 3, 0, 3},
            {7, 2, 3, 0, 3, 6, 0, 0, 0, 5},
            {4, 2, 2, 1, 6, 4, 2, 1, 0, 2},
            {2, 0, 2, 0, 3, 5, 0, 1, 0, 2},
            {2, 3, 1, 1, 3, 4, 3, 0, 0, 1},
            {0, 3, 0, 2, 5, 3, 0, 0, 0, 2}
    };

    /**
     * Deposits of each country: gold, iron, copper, plumbum, oil, aluminum, rubber, wood, stone.
     */
    public static final boolean[][] availableFossilResources = {
            {true, true, true, true, true, false, false, true, true},
            {false, true, true, true, false, true, false, true, true},
            {false, true, false, true, false, true, false, true, true},
            {false, true, true, true, false, false, false, true, true},
            {true, true, true, true, true, true, false, true, true},
            {false, true, false, true, false, true, false, true, true},
            {true, true, true, true, true, false, false, true, true},
            {true, false, true, false, false, false, false, true, true}
    };

    /** Military buildings at the start: stable, barracks, shipyard, forge, workshop, aerodrome. */
    public static final int[][] militaryBuildings = {
            {0, 12, 3, 4, 3, 0},
            {0, 10, 4, 5, 5, 0},
            {0, 9, 4, 4, 4, 0},
            {0, 6, 8, 4, 4, 0},
            {0, 8, 2, 3, 3, 0},
            {0, 6, 3, 3, 2, 0},
            {0, 7, 2, 2, 1, 0},
            {0, 6, 5, 3, 2, 0}
    };

    /**
     * Domestic buildings at the start: salt, clothes, hats, fur, bread, meat, wheat, horses, cows,
     * incense, sheep, flour.
     */
    public static final int[][] domesticBuildings = {
            {3, 4, 2, 4, 6, 4, 8, 5, 5, 1, 4, 5},
            {2, 5, 3, 1, 5, 4, 5, 3, 4, 0, 2, 4},
            {2, 5, 3, 1, 5, 4, 6, 3, 4, 1, 3, 4},
            {2, 6, 3, 1, 4, 3, 3, 2, 3, 0, 4, 3},
            {2, 4, 2, 1, 4, 3, 5, 3, 3, 0, 2, 3},
            {2, 3, 2, 0, 4, 2, 4, 2, 2, 1, 2, 3},
            {2, 2, 1, 1, 3, 2, 4, 3, 2, 2, 4, 2},
            {2, 3, 2, 0, 3, 1, 2, 1, 1, 2, 1, 2}
    };

    /**
     * Start ideology code, read by IdeologyController.getDefaultIdeology: 2 conservatism,
     * 3 socialism, 4 capitalism, 5 nationalism, 6 liberalism, any other code anarchism.
     */
    public static final int[] ideologies = {2, 5, 6, 4, 2, 6, 5, 5};
}
