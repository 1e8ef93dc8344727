/*
 * Two reads and one write: load takes the level columns of the first RESEARCH row, listQueue reads
 * one country's research queue from the shared QUEUE_ITEM table, and save appends an item to it.
 * Research rows sit beside other queue kinds in QUEUE_ITEM and are told apart only by the fixed
 * TYPE 'RESEARCH'.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.models.Research;
import com.garvavo.alternativehistory20tgcentury.models.ResearchQueueItem;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The single RESEARCH row (levels) and the research rows of QUEUE_ITEM (TYPE 'RESEARCH'); both
 * models save their changes as Savables.
 */
public class ResearchRepository extends DatabaseRepositoryImpl {

    /**
     * Levels of the RESEARCH row; all 0 when there is none.
     */
    public Research load() {
        Research research = new Research();
        Cursor cursor = getCursor("SELECT FOOD, FOSSIL, MILITARY FROM RESEARCH", null);
        // moveToNext on a fresh cursor moves to the first row, so only that row counts.
        if (cursor.moveToNext()) {
            research.setFoodLevel(cursor.getInt(0));
            research.setFossilLevel(cursor.getInt(1));
            research.setMilitaryLevel(cursor.getInt(2));
        }
        closeCursor(cursor);
        return research;
    }

    public List<ResearchQueueItem> listQueue(int countryId) {
        Cursor cursor = getCursor("SELECT INNER_TYPE, AMOUNT, DAYS_LEFT FROM QUEUE_ITEM WHERE TYPE = 'RESEARCH' AND COUNTRY_ID = ?",
                new String[]{String.valueOf(countryId)});
        List<ResearchQueueItem> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // INNER_TYPE here holds an IndustryType name; AMOUNT and DAYS_LEFT are decimal text
            // parsed into BigInteger.
            list.add(new ResearchQueueItem(IndustryType.valueOf(cursor.getString(0)),
                    new BigInteger(cursor.getString(1)), new BigInteger(cursor.getString(2)), countryId));
        }
        closeCursor(cursor);
        return list;
    }

    public void save(ResearchQueueItem item) {
        // TYPE is written as a literal, so placeholder 4 fills INNER_TYPE, the fifth column in the
        // list.
        SQLiteStatement statement = getDb().compileStatement(
                "INSERT INTO QUEUE_ITEM (AMOUNT, COUNTRY_ID, DAYS_LEFT, TYPE, INNER_TYPE) VALUES (?, ?, ?, 'RESEARCH', ?)");
        statement.bindString(1, String.valueOf(item.getAmount()));
        statement.bindLong(2, item.getCountryId());
        statement.bindString(3, String.valueOf(item.getDaysLeft()));
        statement.bindString(4, item.getType().name());
        save(statement);
    }
}
