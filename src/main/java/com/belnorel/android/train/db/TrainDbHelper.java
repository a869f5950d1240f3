/*
 * Defines the nine tables of train.db and rebuilds them on upgrade. The constructor gives the base
 * helper the file name and version 20. onCreate creates each table with IF NOT EXISTS, and
 * onUpgrade either drops all nine and recreates them empty or only creates the ones that are
 * missing.
 */
package com.belnorel.android.train.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.db.DatabaseHelper;
import com.belnorel.android.log.DebugLog;

/**
 * Square brackets quote identifiers in SQLite, which the [index] and [end] columns need as SQL
 * keywords; other SQL must quote them too and use each column name exactly as spelled here, such
 * as [transer] and [itmeIndex].
 */
public final class TrainDbHelper extends DatabaseHelper {

    /**
     * 日志Tag
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * onUpgrade's oldVersion < 20 test uses this same number.
     */
    public TrainDbHelper(Context context) {
        super(context, "train.db", 20);
    }

    /**
     * IF NOT EXISTS lets onUpgrade call this again without failing on tables that survived, and
     * their rows stay. Each [id] INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert without
     * id gets the next free number. NVARCHAR(n) only gives TEXT affinity; the length is not
     * enforced. No FOREIGN KEY is declared, so columns like [sectionId] or [trainNumberId] are
     * plain integers SQLite never checks. Inserts into the three journey tables must supply
     * [favoriteTime] and the three journey date columns, which are NOT NULL.
     */
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 创建查询火车历史记录表
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS [queryHistory] ([id] INTEGER  PRIMARY KEY NOT NULL,[type] INTEGER NOT NULL,[queryTime] INTEGER NULL,[source] NVARCHAR(50) NULL,[destination] NVARCHAR(50) NULL,[transfer] NVARCHAR(50) NULL,[passStation] NVARCHAR(50) NULL,[trainCode] NVARCHAR(50) NULL,[isArrival] INTEGER NULL,[Year] INTEGER NULL,[Month] INTEGER NULL,[Day] INTEGER NULL)");
        // 创建中转车次表JourneyTrainInfo
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS [journeyTrainInfo]([id] INTEGER  PRIMARY KEY NOT NULL,[favoriteTime] INTEGER  NOT NULL,[source] NVARCHAR(50)  NULL,[destination] NVARCHAR(50)  NULL,[transer] NVARCHAR(50)  NULL,[journeyYear] INTEGER  NOT NULL,[journeyMonth] INTEGER  NOT NULL,[journeyDay] INTEGER  NOT NULL,[directSectionId] INTEGER  NULL,[firstSectionId] INTEGER  NULL,[secondSectionId] INTEGER  NULL)");
        // 创建区段表sectionInfo
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS [sectionInfo]([id] INTEGER  PRIMARY KEY NOT NULL,[itemIndex] INTEGER  NULL,[journeyTrainInfoId] INTEGER  NULL,[name] NVARCHAR(50)  NULL,[start] NVARCHAR(50)  NULL,[end] NVARCHAR(50)  NULL)");
        // 创建列车表trainInfo
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS [trainInfo]([id] INTEGER  PRIMARY KEY NOT NULL,[sectionId] INTEGER  NOT NULL,[start] NVARCHAR(50)  NULL,[startTime] NVARCHAR(50)  NULL,[end] NVARCHAR(50)  NULL,[endTime] NVARCHAR(50)  NULL,[sectionThroughTime] NVARCHAR(50)  NULL,[trainCode] NVARCHAR(50)  NULL,[origin] NVARCHAR(100)  NULL,[terminal] NVARCHAR(50)  NULL,[originTime] NVARCHAR(100)  NULL,[terminalTime] NVARCHAR(50)  NULL,[throughTime] NVARCHAR(100)  NULL,[trainType] NVARCHAR(50)  NULL,[trainClass] NVARCHAR(50)  NULL,[seat1] NVARCHAR(50)  NULL,[seat2] NVARCHAR(50)  NULL,[seat3] NVARCHAR(50)  NULL,[seat4] NVARCHAR(50)  NULL,[seat5] NVARCHAR(50)  NULL,[seat6] NVARCHAR(50)  NULL,[seat7] NVARCHAR(50)  NULL,[seat8] NVARCHAR(50)  NULL,[seat9] NVARCHAR(50)  NULL,[seat10] NVARCHAR(50)  NULL,[seat11] NVARCHAR(50)  NULL,[seat12] NVARCHAR(50)  NULL)");
        // 创建车次表trainNumber
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS [trainNumber]([id] INTEGER  PRIMARY KEY NOT NULL,[favoriteTime] INTEGER NULL,[trainCode] NVARCHAR(50)  NULL," +
                        "[origin] NVARCHAR(50)  NULL,[originTime] NVARCHAR(50)  NULL,[terminal] NVARCHAR(50)  NULL,[terminalTime] NVARCHAR(50)  NULL,"
                        +
                        "[throughTime] NVARCHAR(50)  NULL,[trainType] NVARCHAR(50)  NULL,[trainClass] NVARCHAR(50)  NULL)");
        // 创建列车表journeyTrainNumber
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS [journeyTrainNumber]([id] INTEGER  PRIMARY KEY NOT NULL,[favoriteTime] INTEGER  NOT NULL,[trainCode] NVARCHAR(50)  NULL,[journeyYear] INTEGER  NOT NULL,[journeyMonth] INTEGER  NOT NULL,[journeyDay] INTEGER  NOT NULL,[trainNumberId] INTEGER  NULL)");
        // 创建中间站表trainNumberStation
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS [trainNumberStation]([id] INTEGER  PRIMARY KEY NOT NULL,[itmeIndex] INTEGER NULL," +
                        "[trainNumberId] INTEGER NULL,[stationName] NVARCHAR(50)  NULL,[trainCode] NVARCHAR(50)  NULL,[arrivalTime] NVARCHAR(50)  NULL,[departureTime] NVARCHAR(50)  NULL,[throughTime] NVARCHAR(50)  NULL,"
                        +
                        "[seat1] NVARCHAR(50)  NULL,[seat2] NVARCHAR(50)  NULL,[seat3] NVARCHAR(50)  NULL,[seat4] NVARCHAR(50)  NULL,[seat5] NVARCHAR(50)  NULL,[seat6] NVARCHAR(50)  NULL,[seat7] NVARCHAR(50)  NULL,[seat8] NVARCHAR(50)  NULL,[seat9] NVARCHAR(50)  NULL,[seat10] NVARCHAR(50)  NULL,[seat11] NVARCHAR(50)  NULL,[seat12] NVARCHAR(50)  NULL)");
        // 创建中转站表journeyTransferStation
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS [journeyTransferStation]([id] INTEGER  PRIMARY KEY NOT NULL,[favoriteTime] INTEGER  NOT NULL,[source] NVARCHAR(50)  NULL,[destination] NVARCHAR(50)  NULL,[journeyYear] INTEGER  NOT NULL," +
                        "[journeyMonth] INTEGER  NOT NULL,[journeyDay] INTEGER  NOT NULL)");
        // 创建中转站表transferStation
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS [transferStation]([id] INTEGER PRIMARY KEY NOT NULL,[index] INTEGER NULL,[journeyTransferStationId] INTEGER NULL,"
                        +
                        "[stationName] NVARCHAR(50)  NULL,[beforeTime] NVARCHAR(50)  NULL,[afterTime] NVARCHAR(50)  NULL,[totalTime] NVARCHAR(50)  NULL,[beforeStationCount] NVARCHAR(50)  NULL,"
                        +
                        "[afterStationCount] NVARCHAR(50)  NULL,[totalStationCount] NVARCHAR(50)  NULL,[beforeTrainCount] NVARCHAR(50)  NULL," +
                        "[afterTrainCount] NVARCHAR(50)  NULL)");
    }

    /**
     * When newVersion is not above oldVersion nothing changes, not even table creation; only the
     * log line runs.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // 只有当前版本号大于之前版本号时才修改
        if (newVersion > oldVersion) {
            // Example: from 18 to 20 all nine tables are dropped with their rows and rebuilt
            // empty; from 20 to 21 nothing is dropped and onCreate only adds missing tables,
            // leaving existing columns as they were.
            if (oldVersion < 20) {
                // This list must name the same nine tables onCreate creates; a table left out
                // keeps its old columns, since onCreate then skips it.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS queryHistory");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS journeyTrainInfo");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS sectionInfo");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS trainInfo");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS journeyTrainNumber");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS trainNumber");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS trainNumberStation");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS journeyTransferStation");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS transferStation");
            }

            // Runs on both branches, so after any real upgrade every table exists.
            onCreate(sqLiteDatabase);
        }
        DebugLog.debug(logTag, "onUpgrade(): oldVersion: " + oldVersion + " ,newVersion=" + newVersion);
    }

}
