/*
 * Stores country military build queue entries in the shared QUEUE_ITEM table, where the TYPE
 * column separates kinds of entries and INNER_TYPE holds a military building type. saveAll builds
 * one insert per item and runs them together through saveAllSQL. listAll reads back one country's
 * COUNTRY_MILITARY rows and parses amount and days left from text into BigInteger. dropTable
 * deletes only COUNTRY_MILITARY rows, so other queue kinds in the table survive.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.models.CountryMilitaryQueueItem;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class CountryMilitaryQueueItemRepository extends DatabaseRepositoryImpl {

    @Override
    public List<CountryMilitaryQueueItem> listAll(int countryId) {
        List<CountryMilitaryQueueItem> list = new ArrayList<>();
        // Only rows whose TYPE is 'COUNTRY_MILITARY' are read, so items saved with another
        // QueueItemType are not returned here.
        Cursor cursor = getCursor("SELECT * FROM QUEUE_ITEM WHERE TYPE = 'COUNTRY_MILITARY' AND COUNTRY_ID = ?", new String[]{String.valueOf(countryId)});

        // A null or empty cursor leads to an empty list, never to null.
        if (cursor != null && cursor.getCount() > 0) {
            int amountIndex = cursor.getColumnIndex("AMOUNT");
            int countryIdIndex = cursor.getColumnIndex("COUNTRY_ID");
            int daysLeftIndex = cursor.getColumnIndex("DAYS_LEFT");
            int innerTypeIndex = cursor.getColumnIndex("INNER_TYPE");

            while (cursor.moveToNext()) {
                // INNER_TYPE must be a MilitaryBuildingType constant name, and AMOUNT and
                // DAYS_LEFT must be plain decimal integer text; otherwise valueOf or the
                // BigInteger constructor throws IllegalArgumentException.
                CountryMilitaryQueueItem countryQueueItem = new CountryMilitaryQueueItem(
                        MilitaryBuildingType.valueOf(cursor.getString(innerTypeIndex)),
                        new BigInteger(cursor.getString(amountIndex)),
                        new BigInteger(cursor.getString(daysLeftIndex)),
                        cursor.getInt(countryIdIndex)
                );
                countryQueueItem.setCountryId(cursor.getInt(countryIdIndex));
                list.add(countryQueueItem);
            }
        }

        if (cursor != null) {
            closeCursor(cursor);
        }
        return list;
    }

    public void saveAll(List<CountryMilitaryQueueItem> list, QueueItemType queueItemType) {
        // A null list or type is ignored, while an empty list still calls saveAllSQL with no
        // statements.
        if (list == null || queueItemType == null) {
            return;
        }

        List<SQLiteStatement> statements = new ArrayList<>();

        for (CountryMilitaryQueueItem queueItem: list) {
            statements.add(createInsertStatement(queueItem, queueItemType));
        }

        saveAllSQL(statements);
    }

    @Override
    public void dropTable() {
        createDropStatement().execute();
    }

    public SQLiteStatement createInsertStatement(CountryMilitaryQueueItem queueItem, QueueItemType itemType) {
        String sql = "INSERT INTO QUEUE_ITEM (AMOUNT,COUNTRY_ID,DAYS_LEFT,TYPE,INNER_TYPE ) VALUES (?1, ?2, ?3, ?4, ?5)";
        SQLiteStatement statement = getDb().compileStatement(sql);
        // TYPE and INNER_TYPE get the toString of their enums. Amount and days left must render as
        // plain integer text, because listAll parses them back with new BigInteger.
        statement.bindAllArgsAsStrings(
                new String[]{
                        String.valueOf(queueItem.getAmount()),
                        String.valueOf(queueItem.getCountryId()),
                        String.valueOf(queueItem.getDaysLeft()),
                        String.valueOf(itemType),
                        String.valueOf(queueItem.getType())
                }
        );
        return statement;
    }

    public SQLiteStatement createDropStatement() {
        // Limited to COUNTRY_MILITARY rows so that other entries in QUEUE_ITEM are kept.
        return getDb().compileStatement("DELETE FROM QUEUE_ITEM WHERE TYPE = 'COUNTRY_MILITARY'");
    }

}
