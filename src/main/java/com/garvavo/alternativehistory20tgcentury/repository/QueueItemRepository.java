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
 * QUEUE_ITEM rows of the fossil building queue; the items save their changes as Savables.
 */
public class QueueItemRepository extends DatabaseRepositoryImpl {

    /**
     * Rows of the given queue type whose column (e.g. COUNTRY_ID) has the value.
     */
    @Override
    public List<FossilBuildingQueueItem> listAll(String column, int value, QueueItemType type) {
        Cursor cursor = getCursor("SELECT AMOUNT, COUNTRY_ID, DAYS_LEFT, INNER_TYPE FROM QUEUE_ITEM WHERE "
                + column + " = ? AND TYPE = ?", new String[]{String.valueOf(value), type.name()});
        List<FossilBuildingQueueItem> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new FossilBuildingQueueItem(FossilBuildingType.valueOf(cursor.getString(3)),
                    new BigInteger(cursor.getString(0)), new BigInteger(cursor.getString(2)), cursor.getInt(1)));
        }
        closeCursor(cursor);
        return list;
    }

    public void save(FossilBuildingQueueItem item, QueueItemType type) {
        SQLiteStatement statement = getDb().compileStatement(
                "INSERT INTO QUEUE_ITEM (AMOUNT, COUNTRY_ID, DAYS_LEFT, TYPE, INNER_TYPE) VALUES (?, ?, ?, ?, ?)");
        statement.bindString(1, String.valueOf(item.getAmount()));
        statement.bindLong(2, item.getCountryId());
        statement.bindString(3, String.valueOf(item.getDaysLeft()));
        statement.bindString(4, type.name());
        statement.bindString(5, item.getType().name());
        save(statement);
    }
}
