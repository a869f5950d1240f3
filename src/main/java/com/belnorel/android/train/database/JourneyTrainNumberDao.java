/*
 * Reads Ticket records from the journeyTrainNumber table, which holds a train code, a journey
 * date, a favorite time and a trainNumberId for each row. Each lookup runs a query, maps rows
 * through fromCursor and closes the cursor before returning. Single-row lookups give null when
 * nothing matches, and queryAll gives an empty list for an empty table. The class has no write
 * methods and holds no state.
 */
package com.belnorel.android.train.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belnorel.android.train.model.Ticket;

import java.util.ArrayList;
import java.util.List;

public final class JourneyTrainNumberDao {

    /**
     * The long id is formatted straight into the SQL, and only the first matching row is mapped.
     */
    public static Ticket queryById(long id, SQLiteDatabase db) {
        Ticket ticket = null;
        String sqlFmt = "SELECT * FROM %1$s WHERE id=%2$d";
        String table = "journeyTrainNumber";
        String sql = String.format(sqlFmt, table, id);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ticket = fromCursor(cursor);
        }
        cursor.close();
        return ticket;
    }

    /**
     * Column 0 must be the id, and every named column must be present.
     */
    private static Ticket fromCursor(Cursor cursor) {
        // A null cursor gives null. The year, month and day columns become the ticket's journey
        // date fields.
        Ticket ticket = null;
        if (cursor != null) {
            ticket = new Ticket();

            long id = cursor.getLong(0);
            long favoriteTime = cursor.getLong(cursor.getColumnIndex("favoriteTime"));
            String trainCode = cursor.getString(cursor.getColumnIndex("trainCode"));
            int fromYear = cursor.getInt(cursor.getColumnIndex("journeyYear"));
            int fromMonth = cursor.getInt(cursor.getColumnIndex("journeyMonth"));
            int fromDay = cursor.getInt(cursor.getColumnIndex("journeyDay"));
            long trainNumberId = cursor.getLong(cursor.getColumnIndex("trainNumberId"));

            ticket.setRowId(id);
            ticket.setFavoriteTime(favoriteTime);
            ticket.setTrainCode(trainCode);
            ticket.setJourneyYear(fromYear);
            ticket.setJourneyMonth(fromMonth);
            ticket.setJourneyDay(fromDay);
            ticket.setTrainNumberId(trainNumberId);
        }
        return ticket;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either returns null without a query. The code
     * is bound as an argument, and if several rows share it only the first is returned.
     */
    public static Ticket queryByTrainCode(String trainCode, SQLiteDatabase db) {
        Ticket ticket = null;
        if (!TextUtils.isEmpty(trainCode)) {
            String sqlFmt = "SELECT * FROM %1$s WHERE trainCode=?";
            String table = "journeyTrainNumber";
            String sql = String.format(sqlFmt, table);
            Cursor cursor = db.rawQuery(sql, new String[] {trainCode});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                ticket = fromCursor(cursor);
            }
            cursor.close();
        }
        return ticket;
    }

    /**
     * Rows come back unsorted, and an empty table gives an empty list.
     */
    public static List queryAll(SQLiteDatabase db) {
        List result = new ArrayList();
        String sqlFmt = "SELECT * FROM %1$s";
        String table = "journeyTrainNumber";
        String sql = String.format(sqlFmt, table);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Ticket ticket = fromCursor(cursor);
            result.add(ticket);
        }
        cursor.close();
        return result;
    }

}
