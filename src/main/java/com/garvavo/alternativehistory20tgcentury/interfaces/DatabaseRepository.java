/*
 * Data-access contract over an Android SQLiteDatabase that getDb exposes. The listAll overloads
 * return rows unfiltered, by an int id, or by a column/value pair, and can be narrowed by
 * QueueItemType or DivisionType. findById, update, delete and deleteInTransaction act on single
 * records, dropTable removes the whole table, and update accepts any Savable.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garvavo.alternativehistory20tgcentury.enums.DivisionType;
import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.QueueItem;

import java.util.List;

public interface DatabaseRepository {
    List<?> listAll();
    List<?> listAll(int id);
    List<?> listAll(String column, int value);
    List<? extends QueueItem> listAll(String column, int value, QueueItemType type);
    List<Division> listAll(DivisionType divisionType);
    Object findById(int id) throws SQLException;
    void update(Savable savable);
    void delete(int id);
    void dropTable();
    void deleteInTransaction(Object object);
    SQLiteDatabase getDb();

}
