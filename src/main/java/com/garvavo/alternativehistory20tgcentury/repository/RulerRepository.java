/*
 * Keeps the ruler in the RULER table: save inserts a row, findById reads the row the query returns
 * first into a Ruler, and dropTable empties the table. Because findById ignores its id, replacing
 * the ruler means calling dropTable before save; otherwise an earlier row may still be the one
 * returned.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.models.Ruler;

public class RulerRepository extends DatabaseRepositoryImpl {

    // The table holds a single ruler; the id is not used in the query
    @Override
    public Ruler findById(int id) {
        Cursor cursor = getCursor("SELECT * FROM RULER", null);
        if (cursor == null) {
            return null;
        }
        int idIndex = cursor.getColumnIndex("ID");
        int endYearIndex = cursor.getColumnIndex("END_YEAR");
        int nameIndex = cursor.getColumnIndex("NAME");
        int numberIndex = cursor.getColumnIndex("NUMBER");
        int imageIndex = cursor.getColumnIndex("RULER_IMAGE");

        // Only the first row is read; an empty table gives no ruler.
        Ruler ruler = new Ruler();

        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            ruler.setId(cursor.getInt(idIndex));
            ruler.setEndYear(cursor.getInt(endYearIndex));
            ruler.setName(cursor.getString(nameIndex));
            ruler.setNumber(cursor.getInt(numberIndex));
            ruler.setRulerImage(cursor.getString(imageIndex));
        } finally {
            // The finally block also closes the cursor on the early return taken for an empty
            // table.
            closeCursor(cursor);
        }
        return ruler;
    }

    public int save(Ruler ruler) {
        if (ruler == null) {
            // Returns -1 for a null ruler; otherwise returns whatever the inherited save returns.
            return -1;
        }

        String sql = "INSERT INTO RULER (END_YEAR,NAME,NUMBER,RULER_IMAGE  ) VALUES (?1, ?2, ?3, ?4)";
        SQLiteStatement statement = getDb().compileStatement(sql);
        // String.valueOf turns a null name or image into the text "null" rather than SQL NULL.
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
        // Removes every row, so findById returns null until the next save.
        getDb().execSQL("DELETE FROM RULER");
    }


}
