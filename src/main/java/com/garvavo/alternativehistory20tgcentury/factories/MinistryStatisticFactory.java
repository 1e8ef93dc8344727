/*
 * Picks the enum constants listed as statistic items for a ministry: the Sport departments for
 * SPORT and the Police statistics for every other ministry.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;

import java.util.Arrays;
import java.util.List;

public class MinistryStatisticFactory {

    public static List<Enum> getStatisticItems(MinistriesType.Ministries type) {
        switch (type) {
            case SPORT:
                return Arrays.asList(MinistriesType.Sport.Departments.values());
            default:
                return Arrays.asList(MinistriesType.Police.Statistic.values());
        }
    }
}
