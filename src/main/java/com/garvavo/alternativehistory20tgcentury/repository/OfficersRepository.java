/*
 * Reads all OFFICERS rows into Officer objects in query order; this class has no write method of
 * its own.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.models.Officer;

import java.util.ArrayList;
import java.util.List;

/**
 * OFFICERS rows, one per officer type; an Officer saves its rank through update(Savable).
 */
public class OfficersRepository extends DatabaseRepositoryImpl {

    /**
     * One officer per OfficerType (a new game makes them with rank 0).
     */
    public List<Officer> load() {
        Cursor cursor = getCursor("SELECT OFFICER_TYPE, OFFICER_RANK FROM OFFICERS", null);
        List<Officer> officers = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 0 is the type name and column 1 the rank, following the SELECT order; an
            // unknown name makes valueOf throw IllegalArgumentException.
            officers.add(new Officer(OfficerType.valueOf(cursor.getString(0)), cursor.getInt(1)));
        }
        closeCursor(cursor);
        return officers;
    }
}
