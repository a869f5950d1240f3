/*
 * Reads stations from the train information database, which is shared through
 * TrainInfoDbHelper.getInstance, and maps each row to a Station. Two searches match by prefix, one
 * on the initials column and one on the name column, and one lookup matches a name exactly. Each
 * call opens a readable database, reads every matching row, and closes the cursor and the database
 * before it returns.
 */
package com.belnorel.android.train.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.train.db.TrainInfoDbHelper;
import com.belnorel.android.train.database.StationDao;
import com.belnorel.android.train.model.Station;

import java.util.ArrayList;
import java.util.List;

public class StationStore {

    private final String tag = StationStore.class.getSimpleName();

    private TrainInfoDbHelper dbManager;
    private StationDao stationDao;

    public StationStore(Context context) {
        this.dbManager = TrainInfoDbHelper.getInstance(context);
        this.stationDao = new StationDao();
    }

    /**
     * Returns every station whose initials start with the given text, or an empty list when none
     * match. For example, "bj" becomes the pattern "bj%", and since SQLite LIKE ignores ASCII case
     * by default, "BJ" gives the same result. String.valueOf turns a null argument into "null", so
     * null searches for "null%".
     */
    public final List<Station> searchStationsByInitials(String initials) {
        SQLiteDatabase db = this.dbManager.getReadableDatabase();

        List<Station> stations = new ArrayList<Station>();

        // Prefix match on the initials column
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %1$s where %2$s like ?",
                "station", "initials"), new String[] { String.valueOf(initials) + "%" });

        while (cursor.moveToNext()) {
            Station station = new Station();
            // Column 0 is read as the id and the other columns are read by name. The itemNo column
            // becomes the station's index.
            station.setId(cursor.getLong(0));
            station.setName(cursor.getString(cursor.getColumnIndex("name")));
            station.setInitials(cursor.getString(cursor.getColumnIndex("initials")));
            station.setCode(cursor.getString(cursor.getColumnIndex("code")));
            station.setIndex(cursor.getInt(cursor.getColumnIndex("itemNo")));
            stations.add(station);
        }

        cursor.close();
        db.close();

        return stations;
    }

    /**
     * Builds each Station the same way as the initials search, but matches the prefix against the
     * name column.
     */
    public final List<Station> searchStationsByNamePrefix(String namePrefix) {
        SQLiteDatabase db = this.dbManager.getReadableDatabase();

        List<Station> stations = new ArrayList<Station>();

        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %1$s where name like ?",
                "station"), new String[] { String.valueOf(namePrefix) + "%" });

        while (cursor.moveToNext()) {
            Station station = new Station();
            station.setId(cursor.getLong(0));
            station.setName(cursor.getString(cursor.getColumnIndex("name")));
            station.setInitials(cursor.getString(cursor.getColumnIndex("initials")));
            station.setCode(cursor.getString(cursor.getColumnIndex("code")));
            station.setIndex(cursor.getInt(cursor.getColumnIndex("itemNo")));
            stations.add(station);
        }

        cursor.close();
        db.close();

        return stations;
    }

    /**
     * Exact name match. It returns null when no row matches and the first row the cursor gives
     * when several match.
     */
    public final Station findStationByName(String name) {
        Station station = null;

        SQLiteDatabase db = this.dbManager.getReadableDatabase();

        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %1$s WHERE %2$s=?",
                "station", "name"), new String[] { String.valueOf(name) });

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            station = new Station();
            station.setId(cursor.getLong(0));
            station.setName(cursor.getString(cursor.getColumnIndex("name")));
            station.setInitials(cursor.getString(cursor.getColumnIndex("initials")));
            station.setCode(cursor.getString(cursor.getColumnIndex("code")));
            station.setIndex(cursor.getInt(cursor.getColumnIndex("itemNo")));
        }

        cursor.close();
        db.close();

        return station;
    }
}
