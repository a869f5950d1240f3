/*
 * Looks up one trainNumber row by id and copies its train code, origin and terminal with their
 * times, through time, type and class into a TrainRoute. The id is bound as an argument, only the
 * first row is read, and the cursor is closed before returning. The result is null when no row has
 * that id.
 */
package com.belnorel.android.train.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.train.model.TrainRoute;

/**
 * 车次信息DAO
 */
public final class TrainNumberDao {

    /**
     * Column 0 is read by position as the row id and the other columns by name, so the table's
     * first column must be the id and each named column must exist. Every time value is read as a
     * string, not a number.
     */
    public static TrainRoute queryById(long id, SQLiteDatabase db) {
        TrainRoute trainNumber = null;
        String sql = "SELECT * FROM trainNumber WHERE id=?";
        Cursor cursor = db.rawQuery(sql, new String[] {
                String.valueOf(id)
        });
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            trainNumber = new TrainRoute();

            long rowId = cursor.getLong(0);
            String trainCode = cursor.getString(cursor.getColumnIndex("trainCode"));
            String origin = cursor.getString(cursor.getColumnIndex("origin"));
            String originTime = cursor.getString(cursor.getColumnIndex("originTime"));
            String terminal = cursor.getString(cursor.getColumnIndex("terminal"));
            String terminalTime = cursor.getString(cursor.getColumnIndex("terminalTime"));
            String throughTime = cursor.getString(cursor.getColumnIndex("throughTime"));
            String trainType = cursor.getString(cursor.getColumnIndex("trainType"));
            String trainClass = cursor.getString(cursor.getColumnIndex("trainClass"));

            trainNumber.setRowId(rowId);
            trainNumber.setCode(trainCode);
            trainNumber.setOrigin(origin);
            trainNumber.setOriginTime(originTime);
            trainNumber.setTerminal(terminal);
            trainNumber.setTerminalTime(terminalTime);
            trainNumber.setThroughTime(throughTime);
            trainNumber.setTrainType(trainType);
            trainNumber.setTrainClass(trainClass);

        }
        cursor.close();
        return trainNumber;
    }

}
