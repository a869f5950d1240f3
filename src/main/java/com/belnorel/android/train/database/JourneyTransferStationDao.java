/*
 * Reads SeatOption records from the journeyTransferStation table, which holds a source,
 * destination, journey date and favorite time for each row. Lookups by id, by journey, or of all
 * rows run a query, pass each cursor row to fromCursor and close the cursor. Single-row lookups
 * return null when nothing matches, and queryAll returns an empty list. Nothing here writes to the
 * table.
 */
package com.belnorel.android.train.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.train.model.SeatOption;

import java.util.ArrayList;
import java.util.List;

public final class JourneyTransferStationDao {

    /**
     * The long id is formatted straight into the SQL text, and a missing id gives null.
     */
    public static SeatOption queryById(long id, SQLiteDatabase db) {
        SeatOption journey = null;
        String sqlFmt = "SELECT * FROM %1$s WHERE id=%2$d";
        String table = "journeyTransferStation";
        String sql = String.format(sqlFmt, table, id);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            journey = fromCursor(cursor);
        }
        cursor.close();
        return journey;
    }

    /**
     * Column 0 must be the id, and every named column must be present.
     */
    private static SeatOption fromCursor(Cursor cursor) {
        // A null cursor gives null. No transfer column is read from this table, only source,
        // destination, date and favorite time.
        SeatOption journey = null;
        if (cursor != null) {
            journey = new SeatOption();

            long id = cursor.getLong(0);
            long favoriteTime = cursor.getLong(cursor.getColumnIndex("favoriteTime"));
            String fromStation = cursor.getString(cursor.getColumnIndex("source"));
            String toStation = cursor.getString(cursor.getColumnIndex("destination"));
            int fromYear = cursor.getInt(cursor.getColumnIndex("journeyYear"));
            int fromMonth = cursor.getInt(cursor.getColumnIndex("journeyMonth"));
            int fromDay = cursor.getInt(cursor.getColumnIndex("journeyDay"));

            journey.setRowId(id);
            journey.setFavoriteTime(favoriteTime);
            journey.setSource(fromStation);
            journey.setDestination(toStation);
            journey.setJourneyYear(fromYear);
            journey.setJourneyMonth(fromMonth);
            journey.setJourneyDay(fromDay);
        }
        return journey;
    }

    /**
     * All five criteria must match, and year, month and day are bound as decimal strings, so a
     * month of 3 becomes "3". Only the first matching row is returned.
     */
    public static SeatOption queryByJourney(String fromStation, String toStation, int fromYear,
            int fromMonth, int fromDay, SQLiteDatabase db) {
        SeatOption journey = null;
        String sqlFmt = "SELECT * FROM %1$s WHERE source=? AND "
                + "destination=? and journeyYear=? and "
                + "journeyMonth=? and journeyDay=?";
        String table = "journeyTransferStation";
        String sql = String.format(sqlFmt, table);
        // Null stations become empty strings because rawQuery selection arguments may not be null.
        // A null station therefore matches only rows storing an empty string, not SQL NULL.
        if (fromStation == null) {
            fromStation = "";
        }
        if (toStation == null) {
            toStation = "";
        }
        Cursor cursor = db.rawQuery(sql, new String[] {
                fromStation, toStation, String.valueOf(fromYear),
                String.valueOf(fromMonth), String.valueOf(fromDay)
        });
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            journey = fromCursor(cursor);
        }
        cursor.close();
        return journey;
    }

    /**
     * Rows come back unsorted, and an empty table gives an empty list.
     */
    public static List queryAll(SQLiteDatabase db) {
        List result = new ArrayList();
        String sqlFmt = "SELECT * FROM %1$s";
        String table = "journeyTransferStation";
        String sql = String.format(sqlFmt, table);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SeatOption journey = fromCursor(cursor);
            result.add(journey);
        }
        cursor.close();
        return result;
    }
}
