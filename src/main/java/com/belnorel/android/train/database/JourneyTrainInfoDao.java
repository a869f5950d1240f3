/*
 * Stores and reads OrderDetail records in the journeyTrainInfo table. Each record ties a source,
 * destination and transfer station and a journey date to a direct section id plus first and second
 * section ids. toContentValues and fromCursor map in the two directions using the same column
 * names, including the column spelled transer, so renaming a column means changing both. insert
 * writes the new row id back into the order, and update matches rows by the order's record id.
 * Lookups close their cursors and return null, or an empty list, when nothing matches.
 */
package com.belnorel.android.train.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.train.model.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public final class JourneyTrainInfoDao {

    /**
     * A null order skips the database and returns 0. Otherwise db.insert returns the new row id,
     * or -1 on failure, and that value is stored in the order with setRowId either way. The id
     * column is passed as the null-column hack, which SQLite uses only for empty values. A
     * non-null order always yields ten entries, so the hack never applies here.
     */
    public static long insert(OrderDetail order, SQLiteDatabase db) {
        long id = 0L;
        if (order != null) {
            ContentValues values = toContentValues(order);
            id = db.insert("journeyTrainInfo", "id", values);
            order.setRowId(id);
        }
        return id;
    }

    /**
     * The row id is never put, so SQLite assigns it on insert and update leaves it unchanged. A
     * null order yields an empty ContentValues.
     */
    private static ContentValues toContentValues(OrderDetail order) {
        ContentValues values = new ContentValues();
        if (order != null) {
            values.put("favoriteTime", order.getFavoriteTime());
            values.put("source", order.getSource());
            values.put("destination", order.getDestination());
            values.put("transer", order.getTransferStation());
            values.put("journeyYear", order.getJourneyYear());
            values.put("journeyMonth", order.getJourneyMonth());
            values.put("journeyDay", order.getJourneyDay());
            values.put("directSectionId", order.getDirectSectionId());
            values.put("firstSectionId", order.getFirstSectionId());
            values.put("secondSectionId", order.getSecondSectionId());
        }
        return values;
    }

    /**
     * The long id is formatted straight into the SQL text. Only the first matching row is mapped,
     * and null is returned when no row matches.
     */
    public static OrderDetail queryById(long id, SQLiteDatabase db) {
        OrderDetail order = null;
        String sqlFmt = "SELECT * FROM %1$s WHERE id=%2$d";
        String table = "journeyTrainInfo";
        String sql = String.format(sqlFmt, table, id);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            order = fromCursor(cursor);
        }
        cursor.close();
        return order;
    }

    /**
     * Column 0 is read by position as the row id and the rest by name. The transfer station comes
     * from the transer column, matching the key that toContentValues writes. A null cursor gives
     * null.
     */
    private static OrderDetail fromCursor(Cursor cursor) {
        OrderDetail order = null;
        if (cursor != null) {
            order = new OrderDetail();

            long id = cursor.getLong(0);
            long favoriteTime = cursor.getLong(cursor.getColumnIndex("favoriteTime"));
            String source = cursor.getString(cursor.getColumnIndex("source"));
            String destination = cursor.getString(cursor.getColumnIndex("destination"));
            String transfer = cursor.getString(cursor.getColumnIndex("transer"));
            int journeyYear = cursor.getInt(cursor.getColumnIndex("journeyYear"));
            int journeyMonth = cursor.getInt(cursor.getColumnIndex("journeyMonth"));
            int journeyDay = cursor.getInt(cursor.getColumnIndex("journeyDay"));
            long directSectionId = cursor.getLong(cursor.getColumnIndex("directSectionId"));
            long firstSectionId = cursor.getLong(cursor.getColumnIndex("firstSectionId"));
            long secondSectionId = cursor.getLong(cursor.getColumnIndex("secondSectionId"));

            order.setRowId(id);
            order.setFavoriteTime(favoriteTime);
            order.setSource(source);
            order.setDestination(destination);
            order.setTransferStation(transfer);
            order.setJourneyYear(journeyYear);
            order.setJourneyMonth(journeyMonth);
            order.setJourneyDay(journeyDay);
            order.setDirectSectionId(directSectionId);
            order.setFirstSectionId(firstSectionId);
            order.setSecondSectionId(secondSectionId);
        }
        return order;
    }

    /**
     * All six criteria must match, and the date parts are bound as decimal strings, so a
     * journeyMonth of 3 is bound as "3". Only the first matching row is returned.
     */
    public static OrderDetail queryByJourney(String source, String destination, String transfer,
            int journeyYear, int journeyMonth, int journeyDay, SQLiteDatabase db) {
        OrderDetail order = null;
        String sqlFmt = "SELECT * FROM %1$s WHERE source=? AND "
                + "destination=? and transer=? and "
                + "journeyYear=? and journeyMonth=? and "
                + "journeyDay=?";
        String table = "journeyTrainInfo";
        String sql = String.format(sqlFmt, table);
        // Null stations become empty strings because rawQuery selection arguments may not be null.
        // As a result, a null station matches only rows whose column holds an empty string, never
        // rows holding SQL NULL.
        if (source == null) {
            source = "";
        }
        if (destination == null) {
            destination = "";
        }
        if (transfer == null) {
            transfer = "";
        }
        Cursor cursor = db.rawQuery(
                sql, new String[] {
                        source, destination, transfer, String.valueOf(journeyYear),
                        String.valueOf(journeyMonth), String.valueOf(journeyDay)
                });
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            order = fromCursor(cursor);
        }
        cursor.close();
        return order;
    }

    /**
     * Returns every row with no sorting. An empty table gives an empty list.
     */
    public static List queryAll(SQLiteDatabase db) {
        List result = new ArrayList();
        String sqlFmt = "SELECT * FROM %1$s";
        String table = "journeyTrainInfo";
        String sql = String.format(sqlFmt, table);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            OrderDetail order = fromCursor(cursor);
            result.add(order);
        }
        cursor.close();
        return result;
    }

    /**
     * Matches the row by order.getRecordId(), so order must be non-null here, unlike in insert.
     * Returns the number of rows changed.
     */
    public static int update(OrderDetail order, SQLiteDatabase db) {
        // toContentValues leaves out id, so the matched row keeps its id and only the stored
        // fields are overwritten.
        ContentValues values = toContentValues(order);
        String table = "journeyTrainInfo";
        return db.update(table, values, "id=?", new String[] {
                String.valueOf(order.getRecordId())
        });
    }

}
