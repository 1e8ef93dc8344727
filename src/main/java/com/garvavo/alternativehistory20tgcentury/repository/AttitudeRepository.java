/*
 * Persists two SQLite tables through the DatabaseRepositoryImpl helpers: ATTITUDES, holding a
 * float attitude for an ordered pair of country ids, and ANNEXED_COUNTRIES, recording which
 * country annexed which along with a name. Reads go through getCursor and closeCursor. Inserts
 * compile parameterized statements, bind every value as a string and hand the statement to the
 * inherited save. dropTable clears ATTITUDES only and leaves annexation rows in place.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.models.AnnexedCountry;
import com.garvavo.alternativehistory20tgcentury.models.Attitude;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

import java.util.ArrayList;
import java.util.List;

public class AttitudeRepository extends DatabaseRepositoryImpl {

    public List<Attitude> load() {
        Cursor cursor = getCursor("SELECT * FROM ATTITUDES", null);
        // A null cursor yields null rather than an empty list, so callers must handle both
        // results.
        if (cursor == null) {
            return null;
        }
        // Column indexes are looked up once by name, so the column order of SELECT * does not
        // matter.
        int country1Index = cursor.getColumnIndex("COUNTRY_1");
        int country2Index = cursor.getColumnIndex("COUNTRY_2");
        int attitudeIndex = cursor.getColumnIndex("ATTITUDE");

        List<Attitude> attitudes = new ArrayList<>();
        // Each row becomes one Attitude; an empty table gives an empty list.
        while (cursor.moveToNext()) {
            attitudes.add(new Attitude(cursor.getInt(country1Index), cursor.getInt(country2Index), cursor.getFloat(attitudeIndex)));
        }

        closeCursor(cursor);
        return attitudes;
    }

    public void save(Attitude attitude) {
        if (attitude == null) {
            return;
        }
        // Builds the insert statement and leaves its execution to the inherited save.
        save(createInsertStatement(attitude));
    }

    /**
     * Every ANNEXED_COUNTRIES row (the read side of save(int, int, String)); empty if none.
     */
    public List<AnnexedCountry> loadAnnexed() {
        Cursor cursor = getCursor("SELECT COUNTRY_ID, ANNEXED_BY_ID, COUNTRY_NAME FROM ANNEXED_COUNTRIES", null);
        List<AnnexedCountry> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns are read by position in the order of the explicit SELECT list: 0 is the
            // annexed country, 1 is the annexer and 2 is the name.
            list.add(new AnnexedCountry(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
        }
        closeCursor(cursor);
        return list;
    }

    // Records country2 as annexed by country1
    public void save(int country1, int country2, String name) {
        String sql = "INSERT INTO ANNEXED_COUNTRIES (COUNTRY_ID,ANNEXED_BY_ID,COUNTRY_NAME ) VALUES (?1, ?2, ?3)";
        SQLiteStatement statement = getDb().compileStatement(sql);
        // The arguments are swapped when bound, so country2 goes to COUNTRY_ID and country1 to
        // ANNEXED_BY_ID; for example, save(3, 7, name) stores country 7 as annexed by 3.
        statement.bindAllArgsAsStrings(new String[]{
                String.valueOf(country2), String.valueOf(country1), name
        });
        super.save(statement);
    }

    /**
     * The country is no longer annexed (freed).
     */
    public void deleteAnnexed(int countryId) {
        // Removes every row for that country id and does nothing if there is none.
        getDb().execSQL("DELETE FROM ANNEXED_COUNTRIES WHERE COUNTRY_ID = ?", new Object[]{countryId});
    }

    public void delete(Attitude attitude) {
        // The delete runs inside a transaction. An SQLException is logged and not rethrown, and
        // because setTransactionSuccessful is then never reached, endTransaction in finally rolls
        // the delete back.
        getDb().beginTransaction();
        try {
            // Deletes only the ordered pair (country1, country2); a row for the reverse pair is
            // left untouched.
            SQLiteStatement statement = getDb().compileStatement("DELETE FROM ATTITUDES WHERE COUNTRY_1 = ? AND COUNTRY_2 = ?");
            statement.bindLong(1, attitude.country1);
            statement.bindLong(2, attitude.country2);
            statement.execute();
            getDb().setTransactionSuccessful();
        } catch(SQLException e) {
            KievanLog.main("SQL: AttitudeRepository -> " + e.getMessage());
            KievanLog.error(e.getMessage());
        } finally {
            getDb().endTransaction();
        }
    }

    @Override
    public void dropTable() {
        // Clears ATTITUDES only; ANNEXED_COUNTRIES rows remain.
        createDropStatement().execute();
    }

    public SQLiteStatement createInsertStatement(Attitude attitude) {
        String sql = "INSERT INTO ATTITUDES (COUNTRY_1,COUNTRY_2,ATTITUDE ) VALUES (?1, ?2, ?3)";
        SQLiteStatement statement = getDb().compileStatement(sql);
        // Every value is bound as text, including the float attitude, which String.valueOf renders
        // in a form such as 0.5.
        statement.bindAllArgsAsStrings(
                new String[]{
                        String.valueOf(attitude.country1),
                        String.valueOf(attitude.country2),
                        String.valueOf(attitude.attitude)
                }
        );
        return statement;
    }

    public SQLiteStatement createDropStatement() {
        // A DELETE without WHERE empties the table and keeps its schema.
        return getDb().compileStatement("DELETE FROM ATTITUDES");
    }

}
