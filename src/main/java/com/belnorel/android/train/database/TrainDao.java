/*
 * Deletes trainInfo rows whose sectionId column equals the given id. It returns how many rows were
 * removed, or zero when none match.
 */
package com.belnorel.android.train.database;

import android.database.sqlite.SQLiteDatabase;

public final class TrainDao {

    public static int deleteBySectionId(long sectionId, SQLiteDatabase db) {
        String table = "trainInfo";
        String where = String.format("%1$s=?", "sectionId");
        return db.delete(table, where, new String[] {
                String.valueOf(sectionId)
        });
    }

}
