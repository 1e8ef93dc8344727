/*
 * Builds a brace-nested text literal from CountryConstants.fossilBuildings and zeroes each
 * building count whose matching deposit is false in availableFossilResources. Row i of
 * fossilBuildings is checked against row i of availableFossilResources, and
 * getAvailabilityResIndexByBuildingIndex maps each building column to its deposit column. The
 * counts are copied into a new matrix, and the method returns only the text, leaving the constants
 * unchanged.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;

public class FossilResourcesUpdateHelper {

    public static String updateFossilBuildingAmount() {
        // The matrix takes its width from row 0, so a row longer than row 0 would cause an
        // ArrayIndexOutOfBoundsException.
        int[][] fossilBuildings = new int[CountryConstants.fossilBuildings.length][CountryConstants.fossilBuildings[0].length];
        StringBuilder query = new StringBuilder("{ ");

        for (int i = 0; i < CountryConstants.fossilBuildings.length; i++) {
            query.append("{");
            for (int j = 0; j < CountryConstants.fossilBuildings[i].length; j++) {
                // Column 9 (power plants) needs no deposit, so its count is kept.
                if (j == 9 || CountryConstants.availableFossilResources[i][getAvailabilityResIndexByBuildingIndex(j)]) {
                    fossilBuildings[i][j] =  CountryConstants.fossilBuildings[i][j];
                } else {
                    fossilBuildings[i][j] = 0;
                }
                query.append(fossilBuildings[i][j]);
                if (j < CountryConstants.fossilBuildings[i].length - 1) {
                    query.append(", ");
                }
            }
            query.append("}, ");
        }
        // The two deletions strip the trailing ", " left by the last row before the closing brace;
        // for example, rows {5, 0} and {2, 3} give "{ {5, 0}, {2, 3}}".
        query.deleteCharAt(query.length() - 1);
        query.deleteCharAt(query.length() - 1);
        query.append("}");
        return String.valueOf(query);
    }

    // Maps a building column of fossilBuildings to its column in availableFossilResources
    private static int getAvailabilityResIndexByBuildingIndex(int buildingIndex) {
        // Columns 0 to 8 map onto deposit columns 0 to 8 in a reordered way. Any other index
        // throws IllegalArgumentException, which the caller's j == 9 check avoids for column 9
        // only.
        switch (buildingIndex) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 0;
            case 4: return 7;
            case 5: return 8;
            case 6: return 4;
            case 7: return 5;
            case 8: return 6;
            default: throw new IllegalArgumentException();
        }
    }

}
