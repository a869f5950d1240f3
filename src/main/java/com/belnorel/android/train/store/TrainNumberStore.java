/*
 * Stores saved train journeys in the local database opened through TrainDbHelper, across three
 * tables: journeyTrainNumber for the journey, trainNumber for the train and trainNumberStation for
 * its stops, linked by trainNumberId. A save removes any journey with the same train code and then
 * inserts the train, its stops and the journey row in one transaction. The train goes first
 * because the stops and the journey need its generated id. Lookups read the journey through
 * JourneyTrainNumberDao and then attach the train and its stops. Each public method opens and
 * closes its own database handle.
 */
package com.belnorel.android.train.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.train.db.TrainDbHelper;
import com.belnorel.android.train.database.JourneyTrainNumberDao;
import com.belnorel.android.train.database.TrainNumberDao;
import com.belnorel.android.train.database.TrainNumberStationDao;
import com.belnorel.android.train.model.StopTime;
import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.model.TrainRoute;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class TrainNumberStore {

	private TrainDbHelper dbHelper;
	private JourneyTrainNumberDao journeyTrainNumberDao;
	private TrainNumberDao trainNumberDao;
	private TrainNumberStationDao trainNumberStationDao;

	private Context context;

	public TrainNumberStore(Context context) {
		this.context = context;
		this.dbHelper = new TrainDbHelper(this.context);
		this.journeyTrainNumberDao = new JourneyTrainNumberDao();
		this.trainNumberDao = new TrainNumberDao();
		this.trainNumberStationDao = new TrainNumberStationDao();
	}

	/**
	 * Empties all three tables in one transaction. The returned count covers only
	 * journeyTrainNumber rows.
	 */
	public final int clearAll() {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();

		int count = db.delete("journeyTrainNumber", null, null);

		db.delete("trainNumber", null, null);

		db.delete("trainNumberStation", null, null);

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();

		return count;
	}

	/**
	 * Attaches the train number and its stations to the journey, found by its trainNumberId
	 * (saveJourney sets it). A null journey or an unknown id leaves the
	 * journey unchanged. The cursor is closed here, but the database is left open for the caller.
	 */
	private void loadStations(Ticket journey, SQLiteDatabase db) {
		if (journey != null) {

			TrainRoute trainNumber = TrainNumberDao.queryById(journey.getTrainNumberId(), db);

			if (trainNumber != null) {

				long trainNumberStationId = trainNumber.getRecordId();

				List<StopTime> trainNumberStations = new ArrayList<StopTime>();

				// The train's record id is used as the trainNumberId filter for its stops.
				Cursor cursor = db.rawQuery("SELECT * FROM " + "trainNumberStation"
						+ " WHERE " + "trainNumberId" + "=?",
						new String[] { String.valueOf(trainNumberStationId) });
				
				while (cursor.moveToNext()) {
					
					StopTime trainNumberStation = new StopTime();
					
					// Columns are read by position, so this mapping depends on the table's column
					// order: id, index, trainNumberId, station name, train code, arrival,
					// departure and through time, then seat1 to seat11.
					long id = cursor.getLong(0);
					
					int index = cursor.getInt(1);
					
					long trainNumberId = cursor.getLong(2);
					
					String name = cursor.getString(3);
					
					String trainCode = cursor.getString(4);
					String arrivalTime = cursor.getString(5);
					
					String departureTime = cursor.getString(6);
					String throughTime = cursor.getString(7);

					String seat1 = cursor.getString(8);
					String seat2 = cursor.getString(9);
					String seat3 = cursor.getString(10);
					String seat4 = cursor.getString(11);
					String seat5 = cursor.getString(12);
					String seat6 = cursor.getString(13);
					String seat7 = cursor.getString(14);
					String seat8 = cursor.getString(15);
					String seat9 = cursor.getString(16);
					String seat10 = cursor.getString(17);
					String seat11 = cursor.getString(18);

					trainNumberStation.setId(id);
					
					trainNumberStation.setIndex(index);
					
					trainNumberStation.setTrainNumberId(trainNumberId);

					trainNumberStation.setStationName(name);

					trainNumberStation.setTrainCode(trainCode);
					trainNumberStation.setArrivalTime(arrivalTime);

					trainNumberStation.setDepartureTime(departureTime);
					trainNumberStation.setThroughTime(throughTime);

					// seat1 to seat11 are mapped to the price fields in the same order
					// saveStations writes them, so each stored price reads back into its own
					// field.
					trainNumberStation.setSoftSeatPrice(seat1);
					trainNumberStation.setHardSeatPrice(seat2);
					trainNumberStation.setSoftSleeperPrice(seat3);
					trainNumberStation.setHardSleeperPrice(seat4);
					trainNumberStation.setNoSeatPrice(seat5);
					trainNumberStation.setBusinessPrice(seat6);
					trainNumberStation.setFirstClassPrice(seat7);
					trainNumberStation.setSecondClassPrice(seat8);
					trainNumberStation.setSpecialPrice(seat9);
					trainNumberStation.setDinerPrice(seat10);
					trainNumberStation.setStandingPrice(seat11);

					trainNumberStations.add(trainNumberStation);
				}
				
				cursor.close();
	
				trainNumber.setStations(trainNumberStations);
	
				journey.setTrainNumber(trainNumber);
			}
		}
	}

	/**
	 * Inserts one trainNumberStation row per stop, but only when the train's record id is 1 or
	 * more. Each stop is stamped with that id and gets its generated row id back. The stations
	 * list must not be null once the id check passes. The caller owns the transaction and the
	 * database handle.
	 */
	private void saveStations(TrainRoute trainNumber, SQLiteDatabase db) {
		if (trainNumber != null) {

			long trainNumberId = trainNumber.getRecordId();

			if (trainNumberId >= 1) {
				for (StopTime item : (List<StopTime>) trainNumber.getStations()) {
					item.setTrainNumberId(trainNumberId);

					ContentValues values = new ContentValues();
					values.put("itmeIndex", item.getIndex());
					values.put("trainNumberId", item.getTrainNumberId());
					values.put("stationName", item.getStationName());
					values.put("trainCode", item.getTrainCode());
					values.put("arrivalTime", item.getArrivalTime());
					values.put("departureTime", item.getDepartureTime());
					values.put("throughTime", item.getThroughTime());
					values.put("seat1", item.getSoftSeatPrice());
					values.put("seat2", item.getHardSeatPrice());
					values.put("seat3", item.getSoftSleeperPrice());
					values.put("seat4", item.getHardSleeperPrice());
					values.put("seat5", item.getNoSeatPrice());
					values.put("seat6", item.getBusinessPrice());
					values.put("seat7", item.getFirstClassPrice());
					values.put("seat8", item.getSecondClassPrice());
					values.put("seat9", item.getSpecialPrice());
					values.put("seat10", item.getDinerPrice());
					values.put("seat11", item.getStandingPrice());

					item.setId(db.insert("trainNumberStation", "id", values));
				}
			}
		}
	}

	private Ticket findJourney(long id, SQLiteDatabase db) {
		return JourneyTrainNumberDao.queryById(id, db);
	}

	/**
	 * Finds a journey by train code alone. saveJourney uses it to find the journey to replace.
	 */
	private Ticket findJourney(String trainCode, SQLiteDatabase db) {
		return JourneyTrainNumberDao.queryByTrainCode(trainCode, db);
	}

	/**
	 * The journey must not be null. It removes the journey row by journey id, then the train
	 * number and its stations by its trainNumberId. It returns only the number of journey rows
	 * removed.
	 */
	private int deleteJourney(Ticket journey,
			SQLiteDatabase db) {

		long trainNumberId = journey.getTrainNumberId();

		int count = db.delete("journeyTrainNumber", "id=?",
				new String[] { String.valueOf(journey.getJourneyId()) });

		db.delete("trainNumber", "id=?",
				new String[] { String.valueOf(trainNumberId) });

		db.delete("trainNumberStation", "trainNumberId=?",
				new String[] { String.valueOf(trainNumberId) });

		return count;
	}

	/**
	 * Returns null when no journey has this train code. Otherwise it returns the journey with its
	 * train and stops attached.
	 */
	public final Ticket findJourney(String trainCode) {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		Ticket journey = findJourney(trainCode, db);

		if (journey != null) {
			loadStations(journey, db);
		}

		db.close();

		return journey;
	}
	
	/**
	 * Returns null for an unknown id. Otherwise it returns the journey with its train and stops
	 * attached.
	 */
	public final Ticket findJourney(long id) {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		Ticket journey = findJourney(id, db);

		if (journey != null) {
			loadStations(journey, db);
		}

		db.close();

		return journey;
	}

	/**
	 * Each journey gets its train from a separate query, but the stops are not loaded. Use
	 * findJourney to get a journey with its stops.
	 */
	public final List<Ticket> listJourneys() {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		List<Ticket> journeys = JourneyTrainNumberDao.queryAll(db);

		if (journeys != null) {
			for (Ticket item : journeys) {
				TrainRoute trainNumber = TrainNumberDao.queryById(item.getTrainNumberId(), db);
				item.setTrainNumber(trainNumber);
			}
		}

		db.close();

		return journeys;
	}

	/**
	 * Looks the journey up first to learn its trainNumberId. An unknown id returns 0 and commits a
	 * transaction with no changes.
	 */
	public final int deleteJourney(long id) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		// Start transaction;
		db.beginTransaction();

		int count = 0;

		Ticket journey = findJourney(id, db);

		if (journey != null) {
			count = this.deleteJourney(journey, db);
		}

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();

		return count;
	}

	/**
	 * The ticket must not be null. The method returns -1 without opening the database when the
	 * train is missing or has no stops. Otherwise it returns the row id of the new trainNumber
	 * row, not the id of the journey row.
	 */
	public final long saveJourney(Ticket ticket) {

		long id = -1;

		TrainRoute trainNumber = ticket.getTrainNumber();

		if (trainNumber == null || trainNumber.getStations() == null
				|| trainNumber.getStations().size() <= 0) {
			return id;
		}

		// The favourite time is the save time in milliseconds.
		ticket.setFavoriteTime(Calendar.getInstance().getTimeInMillis());

		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();

		// Remove exist journey;
		Ticket oldJourney = findJourney(ticket.getTrainCode(), db);

		// The match uses only the train code, so a stored journey with the same code but a
		// different date is replaced as well.
		if (oldJourney != null) {

			deleteJourney(oldJourney, db);
		}

		// Save train number;
		ContentValues trainNumberValues = new ContentValues();
		trainNumberValues.put("trainCode", trainNumber.getCode());
		trainNumberValues.put("origin", trainNumber.getOrigin());
		trainNumberValues.put("originTime", trainNumber.getOriginTime());
		trainNumberValues.put("terminal", trainNumber.getTerminal());
		trainNumberValues.put("terminalTime", trainNumber.getTerminalTime());
		trainNumberValues.put("throughTime", trainNumber.getThroughTime());
		trainNumberValues.put("trainType", trainNumber.getTrainType());
		trainNumberValues.put("trainClass", trainNumber.getTrainClass());
		// SQLiteDatabase.insert returns -1 on failure. The id > 0 check then skips the stops and
		// the journey row, but the removal of the old journey above is still committed.
		id = db.insert("trainNumber", "id", trainNumberValues);
		trainNumber.setId(id);

		if (id > 0) {
			// Save stations;
			saveStations(trainNumber, db);

			// Save journey;
			ticket.setTrainNumberId(id);

			ContentValues journeyValues = new ContentValues();
			journeyValues.put("favoriteTime", ticket.getFavoriteTime());
			journeyValues.put("trainCode", ticket.getTrainCode());
			journeyValues.put("journeyYear", ticket.getJourneyYear());
			journeyValues.put("journeyMonth", ticket.getJourneyMonth());
			journeyValues.put("journeyDay", ticket.getJourneyDay());
			journeyValues.put("trainNumberId", ticket.getTrainNumberId());
			// The journey's own row id is kept on the ticket through setRowId, because the method
			// returns the train id instead.
			ticket.setRowId(db.insert("journeyTrainNumber", "id", journeyValues));
		}

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();

		return id;
	}
}
