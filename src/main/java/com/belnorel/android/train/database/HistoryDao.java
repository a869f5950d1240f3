/*
 * Reads and deletes rows of the queryHistory table through static methods that each take an open
 * SQLiteDatabase from the caller. Lookups build SQL text, run it with rawQuery, and pass each
 * cursor row to fromCursor, which turns it into a JourneyHistory. Every query closes its cursor
 * before returning. Single-row lookups return null when nothing matches, and the list lookup
 * returns an empty list. The class keeps no state, so its methods can be called in any order.
 */
package com.belnorel.android.train.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.train.model.JourneyHistory;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDao {

    /**
     * The long id is formatted with %d straight into the SQL, so no bind arguments are needed. If
     * several rows shared an id, only the first cursor row would be read. Returns null when no row
     * has that id.
     */
    public static JourneyHistory queryById(long id, SQLiteDatabase db) {
        JourneyHistory history = null;
        String sqlFmt = "SELECT * FROM %1$s WHERE id=%2$d";
        String table = "queryHistory";
        String sql = String.format(sqlFmt, table, id);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            history = fromCursor(cursor);
        }
        cursor.close();
        return history;
    }

    /**
     * Column 0 is read by position as the row id and every other field by name, so the table's
     * first column must be the id and each named column must exist. isArrival is stored as an int
     * and becomes true for any value above 0: 1 gives true and 0 gives false.
     */
    private static JourneyHistory fromCursor(Cursor cursor) {
        int rowId = cursor.getInt(0);
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String source = cursor.getString(cursor.getColumnIndex("source"));
        String destination = cursor.getString(cursor.getColumnIndex("destination"));
        String transfer = cursor.getString(cursor.getColumnIndex("transfer"));
        String passStation = cursor.getString(cursor.getColumnIndex("passStation"));
        String trainCode = cursor.getString(cursor.getColumnIndex("trainCode"));
        int isArrival = cursor.getInt(cursor.getColumnIndex("isArrival"));
        int year = cursor.getInt(cursor.getColumnIndex("Year"));
        int month = cursor.getInt(cursor.getColumnIndex("Month"));
        int day = cursor.getInt(cursor.getColumnIndex("Day"));
        long queryTime = cursor.getLong(cursor.getColumnIndex("queryTime"));

        JourneyHistory history = new JourneyHistory(type);
        history.setRowId(rowId);
        history.setFrom(source);
        history.setTo(destination);
        history.setTransferStation(transfer);
        history.setPassStation(passStation);
        history.setTrainCode(trainCode);
        history.setArrival(isArrival > 0);
        history.setYear(year);
        history.setMonth(month);
        history.setDay(day);
        history.setQueryTime(queryTime);

        return history;
    }

    /**
     * A null or empty types array returns an empty list without touching the database. Otherwise
     * the ints are joined by commas into the IN list, so {1, 3} gives "SELECT * FROM queryHistory
     * WHERE type in (1,3)". There is no ORDER BY, so rows come back in whatever order SQLite
     * returns them.
     */
    public static List queryByTypes(int[] types, SQLiteDatabase db) {
        List result = new ArrayList();
        if (types != null && types.length > 0) {
            String sqlFmt = "SELECT * FROM %1$s WHERE type in (";
            String table = "queryHistory";
            String sql = String.format(sqlFmt, table);
            int count = types.length;
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    sql += ",";
                }
                sql += types[i];
            }
            sql += ")";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                JourneyHistory history = fromCursor(cursor);
                result.add(history);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the number of rows deleted, or 0 when no row has that id. Here the id is passed as a
     * bound argument instead of being formatted into the SQL.
     */
    public static int deleteById(long id, SQLiteDatabase db) {
        String table = "queryHistory";
        return db.delete(table, "id=?", new String[] {
                String.valueOf(id)
        });
    }

    /**
     * Builds the same IN list as queryByTypes, then sorts by id descending and reads only the
     * first row, so the row with the highest id among the given types counts as the latest. There
     * is no guard as in queryByTypes, so types must be non-null; a null array throws
     * NullPointerException at types.length.
     */
    public static JourneyHistory queryLatestByTypes(int[] types, SQLiteDatabase db) {
        JourneyHistory history = null;
        String sqlFmt = "SELECT * FROM %1$s WHERE type in (";
        String table = "queryHistory";
        String sql = String.format(sqlFmt, table);
        int count = types.length;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sql += ",";
            }
            sql += types[i];
        }
        sql += ") ORDER BY id DESC";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            history = fromCursor(cursor);
        }
        cursor.close();
        return history;
    }

}
