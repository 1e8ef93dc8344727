/*
 * Maps IDEOLOGY rows to Ideology objects and back: load reads every row, save inserts one, and
 * deleteInTransaction removes a country's rows. Ideology types are stored as enum names, so load
 * and save must agree on the text form, including the "null" text for a missing previous ideology.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.models.Ideology;

import java.util.ArrayList;
import java.util.List;

/**
 * IDEOLOGY rows: the player's ideology and one row per running ideology campaign, keyed by country
 * id.
 */
public class IdeologyRepository extends DatabaseRepositoryImpl {

    /**
     * Has no WHERE clause, so the list holds the player's row and every campaign row together, in
     * the order SQLite returns them.
     */
    public List<Ideology> load() {
        Cursor cursor = getCursor("SELECT COUNTRY_ID, CURRENT_IDEOLOGY, PREV_IDEOLOGY, DAYS_TO_CHANGE FROM IDEOLOGY", null);
        List<Ideology> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            Ideology ideology = new Ideology();
            ideology.setCountryId(cursor.getInt(0));
            // valueOf throws IllegalArgumentException for a name that is not an IdeologyType
            // constant.
            ideology.setCurrentIdeology(IdeologyType.valueOf(cursor.getString(1)));
            // A campaign or a player who never changed ideology has no previous one (text "null").
            if (!cursor.getString(2).equals("null")) {
                ideology.setPrevIdeology(IdeologyType.valueOf(cursor.getString(2)));
            }
            ideology.setDaysToIdeologyChange(cursor.getInt(3));
            list.add(ideology);
        }
        closeCursor(cursor);
        return list;
    }

    public void save(Ideology ideology) {
        SQLiteStatement statement = getDb().compileStatement(
                "INSERT INTO IDEOLOGY (COUNTRY_ID, CURRENT_IDEOLOGY, PREV_IDEOLOGY, DAYS_TO_CHANGE) VALUES (?, ?, ?, ?)");
        statement.bindLong(1, ideology.getCountryId());
        // Written as Ideology.getUpdateString writes them: a missing previous ideology is "null".
        statement.bindString(2, String.valueOf(ideology.getCurrentIdeology()));
        statement.bindString(3, String.valueOf(ideology.getPrevIdeology()));
        statement.bindLong(4, ideology.getDaysToIdeologyChange());
        save(statement);
    }

    /**
     * Deletes the row of the ideology's country.
     */
    @Override
    public void deleteInTransaction(Object object) {
        getDb().beginTransaction();
        try {
            // Every row with the country's id is removed, not only the first one.
            getDb().delete("IDEOLOGY", "COUNTRY_ID = ?", new String[]{String.valueOf(((Ideology) object).getCountryId())});
            getDb().setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits only when setTransactionSuccessful was reached; if
            // delete throws, the transaction is rolled back.
            getDb().endTransaction();
        }
    }
}
