/*
 * Loads one country's religion; when there is no row, the result still carries the country id but
 * keeps Religion's default religion and days.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.enums.ReligionType;
import com.garvavo.alternativehistory20tgcentury.models.Religion;

/**
 * The RELIGION row of a country; a Religion saves itself through update(Savable).
 */
public class ReligionRepository extends DatabaseRepositoryImpl {

    public Religion load(int countryId) {
        Cursor cursor = getCursor("SELECT CURRENT_RELIGION, CHANGE_DAYS_LEFT FROM RELIGION WHERE COUNTRY_ID = ?",
                new String[]{String.valueOf(countryId)});
        Religion religion = new Religion();
        religion.setCountryId(countryId);
        // Only the first matching row is read if the country has several.
        if (cursor.moveToFirst()) {
            religion.setCurrentReligion(ReligionType.valueOf(cursor.getString(0)));
            religion.setDaysToReligionChange(cursor.getInt(1));
        }
        closeCursor(cursor);
        return religion;
    }
}
