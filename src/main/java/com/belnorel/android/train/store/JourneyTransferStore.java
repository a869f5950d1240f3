/*
 * Keeps saved transfer journeys in a local SQLite database opened through TrainDbHelper. Each
 * journey is one journeyTransferStation row, keyed by source, destination and date, and its
 * transfer stations are transferStation rows that point back to it through
 * journeyTransferStationId. Each public method opens its own database handle, does its work and
 * closes the handle, so callers keep no connection between calls. Lookups read the journey row
 * through JourneyTransferStationDao and then fill its options with the linked stations. A save
 * first removes any record for the same route and date inside the same transaction, so it replaces
 * that record instead of adding a second one.
 */
package com.belnorel.android.train.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.db.TrainDbHelper;
import com.belnorel.android.train.database.JourneyTransferStationDao;
import com.belnorel.android.train.database.TransferStationDao;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.SeatOption;
import com.belnorel.android.train.model.TransferStation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class JourneyTransferStore {

	private Context context;
	private TrainDbHelper dbHelper;
	private JourneyTransferStationDao journeyTransferStationDao;
	private TransferStationDao transferStationDao;

	public JourneyTransferStore(Context context) {
		this.context = context;
		this.dbHelper = new TrainDbHelper(this.context);
		this.journeyTransferStationDao = new JourneyTransferStationDao();
		this.transferStationDao = new TransferStationDao();
	}

	/**
	 * Looks up a journey by route and calendar date on the caller's open database. The callers
	 * here treat a null result as no match.
	 */
	private SeatOption findJourneyTransfer(String source, String destination, int year, int month, int day, SQLiteDatabase db) {

		return JourneyTransferStationDao.queryByJourney(source, destination, year, month, day, db);
	}

	/**
	 * Removes the child transferStation rows before the parent row, so no station is left pointing
	 * at a removed id. It returns only the number of journeyTransferStation rows removed, which is
	 * 0 for an unknown id. Opening the database, closing it and the transaction are left to the
	 * caller.
	 */
	private int deleteJourneyTransfer(long id, SQLiteDatabase db) {

		db.delete("transferStation", "journeyTransferStationId=?",
				new String[] { String.valueOf(id) });

		int count = db.delete("journeyTransferStation", "id=?",
				new String[] { String.valueOf(id) });

		return count;
	}

	/**
	 * Sets the journey's options to every transferStation row whose journeyTransferStationId
	 * equals the journey's record id. A null journey or a record id of 0 or less leaves the
	 * journey untouched. A journey with no stations gets an empty list, not null. Only the cursor
	 * is closed here, and the database stays open for the caller.
	 */
	private void loadTransferStations(SeatOption journey, SQLiteDatabase db) {
		if (journey != null && journey.getRecordId() > 0) {
			long recordId = journey.getRecordId();

			List<TransferStation> transferStations = new ArrayList<TransferStation>();

			Cursor cursor = db.rawQuery(String.format("SELECT * FROM %1$s WHERE %2$s=?", "transferStation",
					"journeyTransferStationId"), new String[] { String.valueOf(recordId) });

			while (cursor.moveToNext()) {
				TransferStation item = new TransferStation();

				// Column 0 is read as the id, so the primary key must be the table's first column.
				// The other fields are looked up by column name.
				long id = cursor.getLong(0);
				long journeyTransferStationId = cursor.getLong(cursor.getColumnIndex("journeyTransferStationId"));
				String stationName = cursor.getString(cursor.getColumnIndex("stationName"));
				String beforeTime = cursor.getString(cursor.getColumnIndex("beforeTime"));
				String afterTime = cursor.getString(cursor.getColumnIndex("afterTime"));
				String totalTime = cursor.getString(cursor.getColumnIndex("totalTime"));
				String beforeStationCount = cursor.getString(cursor.getColumnIndex("beforeStationCount"));
				String afterStationCount = cursor.getString(cursor.getColumnIndex("afterStationCount"));
				String totalStationCount = cursor.getString(cursor.getColumnIndex("totalStationCount"));
				String beforeTrainCount = cursor.getString(cursor.getColumnIndex("beforeTrainCount"));
				String afterTrainCount = cursor.getString(cursor.getColumnIndex("afterTrainCount"));

				item.setId(id);
				item.setJourneyTransferStationId(journeyTransferStationId);
				item.setStationName(stationName);
				item.setBeforeTime(beforeTime);
				item.setAfterTime(afterTime);
				item.setTotalTime(totalTime);
				item.setBeforeStationCount(beforeStationCount);
				item.setAfterStationCount(afterStationCount);
				item.setTotalStationCount(totalStationCount);
				item.setBeforeTrainCount(beforeTrainCount);
				item.setAfterTrainCount(afterTrainCount);

				transferStations.add(item);
			}

			cursor.close();

			journey.setOptions(transferStations);
		}
	}

	/**
	 * A null query returns null without opening the database. A journey that is found comes back
	 * with its transfer stations already attached.
	 */
	public final SeatOption findJourneyTransferByQuery(Journey query) {
		SeatOption journey = null;

		if (query != null) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();

			journey = findJourneyTransfer(query.getFrom(), query.getTo(), query.getYear(), 
					query.getMonth(), query.getDay(), db);

			loadTransferStations(journey, db);

			db.close();
		}

		return journey;
	}

	/**
	 * Works like the query lookup but is keyed by record id. A journey that is found carries its
	 * transfer stations.
	 */
	public final SeatOption findJourneyTransfer(long id) {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		SeatOption journey = JourneyTransferStationDao.queryById(id, db);

		loadTransferStations(journey, db);

		db.close();

		return journey;
	}

	/**
	 * Returns the journeys as the DAO reads them, without loading their transfer stations. Use
	 * findJourneyTransfer(long) to get one journey with its stations.
	 */
	public final List<SeatOption> listJourneyTransfers() {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		List<SeatOption> journeys = JourneyTransferStationDao.queryAll(db);

		db.close();

		return journeys;
	}

	/**
	 * Runs both deletes in one transaction, so a journey and its stations are removed together.
	 * The return value counts only journey rows.
	 */
	public final int deleteJourneyTransfer(long id) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		// Start tranction
		db.beginTransaction();

		int count = deleteJourneyTransfer(id, db);

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();

		return count;
	}

	/**
	 * Empties both tables in one transaction. The returned count covers only
	 * journeyTransferStation rows, not the stations.
	 */
	public final int clearAll() {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		// Start tranction
		db.beginTransaction();

		int count = db.delete("journeyTransferStation", null, null);

		db.delete("transferStation", null, null);

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();

		return count;
	}

	/**
	 * Returns 0 without touching the database when the journey or its options list is null.
	 * Otherwise it returns the row id that insert gives the new journey row.
	 */
	public final long saveJourneyTransfer(SeatOption journey) {
		long id = 0;

		boolean valid = false;

		if (journey != null) {
			if (journey.getOptions() != null) {
				if (journey.getOptions().size() >= 0) {
					valid = true;
				}
			}
		}

		if (!valid)	{
			return id;
		}

		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		// Start tranction;
		db.beginTransaction();

		// Remove exist data;
		SeatOption oldRecord = findJourneyTransfer(journey.getSource(), 
				journey.getDestination(), journey.getJourneyYear(), 
				journey.getJourneyMonth(), journey.getJourneyDay(), db);

		if (oldRecord != null) {
			if (oldRecord != null) {
				deleteJourneyTransfer(oldRecord.getRecordId(), db);
			}
		}

		// The favourite time is the save time in milliseconds.
		journey.setFavoriteTime(new Date().getTime());

		ContentValues journeyValues = new ContentValues();
		journeyValues.put("favoriteTime", journey.getFavoriteTime());
		journeyValues.put("source", journey.getSource());
		journeyValues.put("destination", journey.getDestination());
		journeyValues.put("journeyYear", journey.getJourneyYear());
		journeyValues.put("journeyMonth", journey.getJourneyMonth());
		journeyValues.put("journeyDay", journey.getJourneyDay());

		DebugLog.debug("JourneyTransferStationDbWapper",
				"Insert into JourneyTransitStation:" + journeyValues.toString());

		// The new row id is written back to the journey and becomes the parent id of every station
		// inserted below, so the caller's object matches the stored rows.
		id = db.insert("journeyTransferStation", "id", journeyValues);

		journey.setRecordId(id);

		for (TransferStation item : (List<TransferStation>) journey.getOptions()) {
			
			item.setJourneyTransferStationId(id);

			ContentValues values = new ContentValues();
			values.put("journeyTransferStationId", item.getJourneyTransferStationId());
			values.put("stationName", item.getStationName());
			values.put("beforeTime", item.getBeforeTime());
			values.put("afterTime", item.getAfterTime());
			values.put("totalTime", item.getTotalTime());
			values.put("beforeStationCount", item.getBeforeStationCount());
			values.put("afterStationCount", item.getAfterStationCount());
			values.put("totalStationCount", item.getTotalStationCount());
			values.put("beforeTrainCount", item.getBeforeTrainCount());
			values.put("afterTrainCount", item.getAfterTrainCount());

			// Each station gets its generated row id back, so after a save the in-memory list
			// holds the stored ids.
			item.setId(db.insert("transferStation", "id", values));
		}

		// The removal of the old record and all the new inserts are committed together here.
		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();

		return id;
	}
}
