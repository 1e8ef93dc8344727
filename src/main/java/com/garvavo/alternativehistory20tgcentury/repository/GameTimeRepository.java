/*
 * Loads the game date and button state from GAME_TIME and stores them once. load returns null
 * until save has written the row, which is the state newGame leaves, since it clears GAME_TIME.
 * save always inserts with ID 1, so it belongs after a null load; a second insert would clash with
 * the primary key.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.models.GameTime;

/**
 * Reads and writes the single GAME_TIME row (ID 1); GameTime saves its changes as a Savable.
 */
public class GameTimeRepository extends DatabaseRepositoryImpl {

    /**
     * Returns null when no game time is stored yet (a new game).
     */
    public GameTime load() {
        Cursor cursor = getCursor("SELECT YEAR, MONTH, DAY, CHECKED_BUTTON, SIDE_BUTTON FROM GAME_TIME WHERE ID = 1", null);
        GameTime time = null;
        if (cursor.moveToNext()) {
            // The cursor indexes follow the SELECT order: year, month, day, checked button, side
            // button.
            time = new GameTime(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4));
        }
        closeCursor(cursor);
        return time;
    }

    public void save(GameTime time) {
        SQLiteStatement statement = getDb().compileStatement(
                "INSERT INTO GAME_TIME (ID, YEAR, MONTH, DAY, CHECKED_BUTTON, SIDE_BUTTON) VALUES (1, ?, ?, ?, ?, ?)");
        statement.bindLong(1, time.getYear());
        statement.bindLong(2, time.getMonth());
        statement.bindLong(3, time.getDay());
        statement.bindLong(4, time.getCheckedButton());
        statement.bindLong(5, time.getSideButton());
        save(statement);
    }
}
