package edu.elnotor.framework.eventapp.database;

import android.database.Cursor;

import java.util.HashMap;

/**
 * Remembers the column indices of the cursor a record is read from, so each column name is looked
 * up once per record. Cleared after every record.
 */
public class DatabaseCache {

    private final HashMap<String, Integer> columnIndices = new HashMap<>();

    /**
     * The index of the column, or -1 when the cursor has no such column, so that reading it
     * throws.
     */
    public int getColumnIndex(Cursor cursor, String columnName) {
        Integer index = columnIndices.get(columnName);
        if (index == null) {
            index = cursor.getColumnIndex(columnName);
            columnIndices.put(columnName, index);
        }
        return index;
    }

    public void clear() {
        columnIndices.clear();
    }
}
