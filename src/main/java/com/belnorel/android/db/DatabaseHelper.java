package com.belnorel.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base SQLiteOpenHelper that opens the database without a cursor factory.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passes a null cursor factory so subclasses get the default cursors; only the name and schema
     * version vary.
     */
    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
