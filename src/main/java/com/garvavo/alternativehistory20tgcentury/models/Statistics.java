/*
 * Collects monthly statistics for the police and sport ministries in two string-keyed maps. It
 * fills them from stored rows through setStatistic and turns one ministry's map into a list of SQL
 * UPDATEs, one per entry, stamped with the month and year. The last month and year passed to
 * either method are also kept in public fields.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Statistics implements Savable {
    /**
     * Keys are the toString of the statistic enum, so both the setters and the UPDATE builder use
     * that text.
     */
    private Map<String, Long> policeStatistic = new HashMap<>(7);
    private Map<String, Long> sportStatistic = new HashMap<>(30);

    public int year;
    public int month;

    public void setPoliceStatistic(MinistriesType.Police.Statistic type, Long value) {
        policeStatistic.put(type.toString(), value);
    }

    public void setSportStatistic(MinistriesType.Sport.Departments type, Long value) {
        sportStatistic.put(type.toString(), value);
    }

    /**
     * Records month and year, then emits one UPDATE per map entry. Two sport entries give two
     * statements, and an empty map gives an empty list.
     */
    public List<String> getUpdateMinistryString(MinistriesType.Ministries ministry, int month, int year) {
        this.month = month;
        this.year = year;

        List<String> updateList = new ArrayList<>();

        for (Map.Entry<String, Long> entry : getStatistic(ministry).entrySet())
            updateList.add(String.format(Locale.US,
                "UPDATE MINISTRIES_STATISTIC SET " +
                    "VALUE = %d, " +
                    "MONTH_UPDATE = %d, " +
                    "YEAR_UPDATE = %d " +
                    " WHERE MINISTRY = '%s' " +
                    "AND STATISTIC = '%s'",
                    entry.getValue(), month, year, ministry.toString(), entry.getKey()));
        return updateList;
    }
    /**
     * SPORT selects the sport map; every other ministry, police included, falls back to the police
     * map.
     */
    public Map<String, Long> getStatistic(MinistriesType.Ministries ministry) {
        switch (ministry) {
            case SPORT:
                return sportStatistic;
            default:
                return policeStatistic;
        }
    }
    public void setStatistic(String ministry, String type, Long value, int month, int year) {
        this.month = month;
        this.year = year;
        // The ministry name is upper-cased before lookup, while the statistic type must match an
        // enum name exactly. An unknown name makes valueOf throw IllegalArgumentException.
        switch (MinistriesType.Ministries.valueOf(ministry.toUpperCase())) {
            case POLICE:
                setPoliceStatistic(MinistriesType.Police.Statistic.valueOf(type), value);
                break;
            // A ministry other than POLICE or SPORT matches no case, so nothing is stored, though
            // month and year were already updated.
            case SPORT:
                setSportStatistic(MinistriesType.Sport.Departments.valueOf(type), value);
        }
    }

    @Override
    public String getUpdateString() {
        // Returns an empty string; ministry rows are written through getUpdateMinistryString
        // instead.
        return "";
    }
}
