/*
 * Keeps trainInfo.db as a copy of the database shipped in the app's assets. initDatabase copies
 * the asset over the file when it is missing, cannot be opened, or reports a version below 25.
 * onCreate and onUpgrade are empty, so every table comes from the copied file, and initDatabase
 * needs to run before reads through a helper from getInstance.
 */
package com.belnorel.android.train.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.db.DatabaseException;
import com.belnorel.android.db.DatabaseHelper;
import com.belnorel.android.log.DebugLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 列车信息库操作
 *
 */
public class TrainInfoDbHelper extends DatabaseHelper {

    private static final String logTag = TrainInfoDbHelper.class.getSimpleName();

    /**
     * constructs a TrainInfoDbHelper.
     */
    private TrainInfoDbHelper(Context context, String name) {
        // initDatabase uses the same 25 as the lowest file version it keeps, so change both
        // together.
        super(context, name, 25);
    }

    public static TrainInfoDbHelper getInstance(Context context) {
        // Builds a new helper on every call; nothing is cached.
        return new TrainInfoDbHelper(context, "trainInfo.db");
    }

    /**
     * Copies database file from assets
     *
     * @throws Exception
     */
    private static void copyDatabaseFile(Context context, File targetFile)
            throws Exception {
        BufferedInputStream bufInputStream = null;
        BufferedOutputStream bufOutputStream = null;
        try {
            AssetManager am = context.getAssets();
            InputStream inputStream = am.open("trainInfo.db");
            bufInputStream = new BufferedInputStream(inputStream);
            File parent = targetFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdir();
            }
            bufOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at end of stream, ending the loop; for example, a 2500-byte asset is
            // written in chunks of 1024, 1024 and 452 bytes.
            while ((count = bufInputStream.read(buffer)) > 0) {
                bufOutputStream.write(buffer, 0, count);
            }
            DebugLog.debug(logTag, "复制数据库'" + targetFile.getName() + "'成功!");
        } catch (IOException ex) {
            DebugLog.error(logTag, "Copy database file error!");
            // Only IOException is wrapped here; any other exception leaves unchanged.
            throw new Exception("Copy database file error!", ex);
        } finally {
            try {
                // Output is closed first so its buffered bytes reach the file.
                if (bufOutputStream != null) {
                    bufOutputStream.close();
                }
                if (bufInputStream != null) {
                    bufInputStream.close();
                }
            } catch (IOException ex) {
                DebugLog.error(logTag, "Close database stream error!");
                throw new Exception("Close database stream error!", ex);
            }
        }
    }

    /**
     * Initializes train info database file
     *
     * @throws DatabaseException
     */
    public static void initDatabase(Context context) throws DatabaseException {
        try {
            File targetDb = context.getDatabasePath("trainInfo.db");
            // A missing file is copied without the version check or the helper open below.
            if (!targetDb.exists()) {
                // There is no database file, copy from assets
                copyDatabaseFile(context, targetDb);
            } else {
                // Check database version
                boolean newDb = false;
                SQLiteDatabase dbRef = null;
                try {
                    dbRef = SQLiteDatabase.openDatabase(targetDb.getAbsolutePath(), null,
                            SQLiteDatabase.OPEN_READONLY);
                    int version = dbRef.getVersion();
                    DebugLog.debug("TrainInfoDBHelper.init()",
                            "current version:" + version
                                    + ", new version:25");
                    // Example: a file at version 24 is replaced and then reopened below; one at 25
                    // or higher is kept as is.
                    if (version < 25) {
                        copyDatabaseFile(context, targetDb);
                        newDb = true;
                    }
                } catch (Exception ex) {
                    // Open database file fail, copy from assets
                    DebugLog.warn(logTag, "open target database file fail:");
                    // Any failure to open or read the file also replaces it; if this copy throws,
                    // the error goes to the outer catch.
                    copyDatabaseFile(context, targetDb);
                    newDb = true;
                } finally {
                    if (dbRef != null) {
                        dbRef.close();
                    }
                }

                // After a replacement, the new file is opened and closed once through a helper at
                // version 25.
                if (newDb) {
                    SQLiteDatabase db = null;
                    try {
                        db = getInstance(context).getReadableDatabase();
                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Every failure, copy and close errors included, reaches the caller as a
            // DatabaseException with the cause attached.
            String msg = "初始化TrainInfo数据库失败:" + ex.getMessage();
            DebugLog.error(logTag, msg);
            throw new DatabaseException(msg, ex);
        }
    }

    /**
     * Empty: the tables come only from the copied asset, so nothing is created or migrated here.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

}
