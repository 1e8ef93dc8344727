/*
 * Holds an officer type and its rank and writes the rank back as an UPDATE of OFFICERS. The
 * statement matches only on OFFICER_TYPE, so it changes every row of that type, and Locale.US
 * keeps the rank in ASCII digits.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.Locale;

/**
 * An officer of the player and the rank bought for him (row of OFFICERS).
 */
public class Officer implements Savable {
    private OfficerType officerType;
    private int officerRank;

    public Officer(OfficerType officerType, int officerRank) {
        this.officerType = officerType;
        this.officerRank = officerRank;
    }

    public OfficerType getOfficerType() {
        return officerType;
    }

    public int getOfficerRank() {
        return officerRank;
    }

    public void setOfficerRank(int officerRank) {
        this.officerRank = officerRank;
    }

    @Override
    public String getUpdateString() {
        return String.format(Locale.US, "UPDATE OFFICERS SET OFFICER_RANK = %d WHERE OFFICER_TYPE = '%s'",
                officerRank, officerType);
    }
}
