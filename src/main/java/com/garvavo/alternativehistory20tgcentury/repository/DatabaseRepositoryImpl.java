/*
 * Gives repositories shared defaults: delete, dropTable and deleteInTransaction do nothing, so a
 * subclass supplies only the behaviour it overrides. All database access goes through
 * DatabaseHelper.getDb, so every repository works on the same static connection. Writes take two
 * forms. update hands a Savable's own SQL text to DatabaseHelper.update, while save and saveAllSQL
 * execute compiled INSERT statements.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.enums.DivisionType;
import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.interfaces.DatabaseRepository;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.QueueItem;

import java.util.List;

/**
 * Base of the repositories, on the one database of DatabaseHelper. The list and find methods
 * return null here; each repository overrides those it serves.
 */
public class DatabaseRepositoryImpl implements DatabaseRepository {

    @Override
    public List<?> listAll() {
        return null;
    }

    @Override
    public List<?> listAll(int id) {
        return null;
    }

    @Override
    public List<?> listAll(String column, int value) {
        return null;
    }

    @Override
    public List<? extends QueueItem> listAll(String column, int value, QueueItemType type) {
        return null;
    }

    @Override
    public List<Division> listAll(DivisionType divisionType) {
        return null;
    }

    @Override
    public Object findById(int id) {
        return null;
    }

    /**
     * Runs the savable's UPDATE statement.
     */
    @Override
    public void update(Savable savable) {
        // The Savable builds the complete statement, and nothing is bound here.
        DatabaseHelper.update(savable.getUpdateString());
    }

    @Override
    public void delete(int id) {
    }

    @Override
    public void dropTable() {
    }

    @Override
    public void deleteInTransaction(Object object) {
    }

    @Override
    public SQLiteDatabase getDb() {
        return DatabaseHelper.getDb();
    }

    /**
     * Callers hand the cursor to closeCursor when done, as CountryRepository and
     * GameTimeRepository do.
     */
    protected Cursor getCursor(String sql, String[] args) {
        return getDb().rawQuery(sql, args);
    }

    protected void closeCursor(Cursor cursor) {
        cursor.close();
    }

    /**
     * Runs an INSERT statement and returns the new row id.
     */
    public int save(SQLiteStatement statement) {
        // executeInsert returns the new rowid as a long, which is narrowed to int here.
        return (int) statement.executeInsert();
    }

    /**
     * Runs the INSERT statements in one transaction.
     */
    public void saveAllSQL(List<SQLiteStatement> statements) {
        // All statements commit together or not at all. An exception skips
        // setTransactionSuccessful, and endTransaction then rolls back every insert made so far.
        // Each getDb call returns the same shared database.
        getDb().beginTransaction();
        try {
            for (SQLiteStatement statement : statements) {
                statement.executeInsert();
            }
            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }
}
