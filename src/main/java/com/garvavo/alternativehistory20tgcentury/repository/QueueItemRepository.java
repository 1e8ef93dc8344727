/*
 * Reads and writes QUEUE_ITEM rows, which hold several queues told apart by TYPE, with INNER_TYPE
 * naming what is built. AMOUNT and DAYS_LEFT are kept as decimal text, so BigInteger values of any
 * size survive the trip through String.valueOf and new BigInteger. listAll builds
 * FossilBuildingQueueItem objects, listRows hands back raw text for other queue kinds, and delete
 * clears one country's queue of one type.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.models.FossilBuildingQueueItem;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * QUEUE_ITEM rows of the building queues; the fossil queue's items save their changes as Savables.
 */
public class QueueItemRepository extends DatabaseRepositoryImpl {

    /**
     * Rows of the given queue type whose column (e.g. COUNTRY_ID) has the value.
     */
    @Override
    public List<FossilBuildingQueueItem> listAll(String column, int value, QueueItemType type) {
        // column is pasted into the SQL text itself, so it must be a QUEUE_ITEM column name; only
        // value and type are bound as arguments.
        Cursor cursor = getCursor("SELECT AMOUNT, COUNTRY_ID, DAYS_LEFT, INNER_TYPE FROM QUEUE_ITEM WHERE "
                + column + " = ? AND TYPE = ?", new String[]{String.valueOf(value), type.name()});
        List<FossilBuildingQueueItem> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Every row is read as a fossil item, so INNER_TYPE must be a FossilBuildingType name
            // whatever the queue type; a non-numeric AMOUNT or DAYS_LEFT makes new BigInteger
            // throw NumberFormatException.
            list.add(new FossilBuildingQueueItem(FossilBuildingType.valueOf(cursor.getString(3)),
                    new BigInteger(cursor.getString(0)), new BigInteger(cursor.getString(2)), cursor.getInt(1)));
        }
        closeCursor(cursor);
        return list;
    }

    public void save(FossilBuildingQueueItem item, QueueItemType type) {
        save(item.getCountryId(), type, item.getType(), item.getAmount(), item.getDaysLeft());
    }

    /**
     * TYPE and INNER_TYPE are stored with name(), so any enum can be the inner type as long as the
     * reader parses it with the same enum.
     */
    public void save(int countryId, QueueItemType type, Enum<?> innerType, BigInteger amount, BigInteger daysLeft) {
        SQLiteStatement statement = getDb().compileStatement(
                "INSERT INTO QUEUE_ITEM (AMOUNT, COUNTRY_ID, DAYS_LEFT, TYPE, INNER_TYPE) VALUES (?, ?, ?, ?, ?)");
        statement.bindString(1, String.valueOf(amount));
        statement.bindLong(2, countryId);
        statement.bindString(3, String.valueOf(daysLeft));
        statement.bindString(4, type.name());
        statement.bindString(5, innerType.name());
        save(statement);
    }

    /**
     * INNER_TYPE, AMOUNT and DAYS_LEFT of the country's rows of the queue type.
     */
    public List<String[]> listRows(int countryId, QueueItemType type) {
        // Each array is {INNER_TYPE, AMOUNT, DAYS_LEFT} as text, and parsing is left to the
        // caller.
        Cursor cursor = getCursor("SELECT INNER_TYPE, AMOUNT, DAYS_LEFT FROM QUEUE_ITEM WHERE COUNTRY_ID = ? AND TYPE = ?",
                new String[]{String.valueOf(countryId), type.name()});
        List<String[]> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
        }
        closeCursor(cursor);
        return rows;
    }

    public void delete(int countryId, QueueItemType type) {
        getDb().delete("QUEUE_ITEM", "COUNTRY_ID = ? AND TYPE = ?", new String[]{String.valueOf(countryId), type.name()});
    }
}
