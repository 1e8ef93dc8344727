package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.models.Ruler;

public class RulerRepository extends DatabaseRepositoryImpl {

    // The table holds a single ruler; the id is not used in the query
    @Override
    public Ruler findById(int ruler) {
        Cursor cursor = getCursor("SELECT * FROM RULER", null);
        if (cursor == null) {
            return null;
        }
        int col1 = cursor.getColumnIndex("ID");
        int col2 = cursor.getColumnIndex("END_YEAR");
        int col3 = cursor.getColumnIndex("NAME");
        int col4 = cursor.getColumnIndex("NUMBER");
        int col5 = cursor.getColumnIndex("RULER_IMAGE");

        // Only the first row is read; an empty table gives no ruler.
        Ruler ruler1 = new Ruler();

        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            ruler1.setId(cursor.getInt(col1));
            ruler1.setEndYear(cursor.getInt(col2));
            ruler1.setName(cursor.getString(col3));
            ruler1.setNumber(cursor.getInt(col4));
            ruler1.setRulerImage(cursor.getString(col5));
        } finally {
            closeCursor(cursor);
        }
        return ruler1;
    }

    /**
     * Returns -1 for a null ruler, otherwise whatever super.save returns; ID is left out of the
     * insert.
     */
    public int save(Ruler ruler) {
        if (ruler == null) {
            return -1;
        }

        String sql1 = "INSERT INTO RULER (END_YEAR,NAME,NUMBER,RULER_IMAGE  ) VALUES (?1, ?2, ?3, ?4)";
        SQLiteStatement statement = getDb().compileStatement(sql1);
        // String.valueOf turns a null name or image into the text "null".
        statement.bindAllArgsAsStrings(
                new String[]{
                        String.valueOf(ruler.getEndYear()),
                        String.valueOf(ruler.getName()),
                        String.valueOf(ruler.getNumber()),
                        String.valueOf(ruler.getRulerImage())
                }
        );
        return super.save(statement);

    }

    @Override
    public void dropTable() {
        // Clears the rows but keeps the table.
        getDb().execSQL("DELETE FROM RULER");
    }


}
