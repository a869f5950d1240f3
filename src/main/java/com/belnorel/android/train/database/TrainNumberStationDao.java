/*
 * Declares a final class with no members, so it has no behavior.
 */
package com.belnorel.android.train.database;

public final class TrainNumberStationDao {

}
