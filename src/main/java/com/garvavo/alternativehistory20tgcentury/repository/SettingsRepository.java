/*
 * Keeps the SHOW_RATE and LAST_RATE_TIME values in the SETTINGS row with ID 1: load returns that
 * row as a Settings object or null, and save inserts it with the same fixed id.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.models.Settings;

/**
 * Reads and writes the single SETTINGS row (ID 1).
 */
public class SettingsRepository extends DatabaseRepositoryImpl {

    /**
     * Returns null when no settings are stored yet.
     */
    public Settings load() {
        Cursor cursor = getCursor("SELECT SHOW_RATE, LAST_RATE_TIME FROM SETTINGS WHERE ID = 1", null);
        Settings settings = null;
        if (cursor.moveToNext()) {
            // LAST_RATE_TIME is kept as text and passed to Settings unparsed.
            settings = new Settings(cursor.getInt(0), cursor.getString(1));
        }
        closeCursor(cursor);
        return settings;
    }

    public void save(Settings settings) {
        // The id is written as a literal 1, the same row that load filters on.
        SQLiteStatement statement = getDb().compileStatement(
                "INSERT INTO SETTINGS (ID, SHOW_RATE, LAST_RATE_TIME) VALUES (1, ?, ?)");
        statement.bindLong(1, settings.getShowRate());
        statement.bindString(2, settings.getLastRateTime());
        save(statement);
    }
}
