/*
 * Searches the trainNumberCode table of the shared train information database for codes that
 * contain a keyword. Each row becomes a TrainNumberCode with its code, origin and terminal, and
 * the cursor and database are closed before the list is returned.
 */
package com.belnorel.android.train.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnorel.android.train.db.TrainInfoDbHelper;
import com.belnorel.android.train.database.TrainCodeDao;
import com.belnorel.android.train.model.TrainNumberCode;

import java.util.ArrayList;
import java.util.List;

public final class TrainCodeStore {

	private TrainInfoDbHelper dbManager;
	private TrainCodeDao trainCodeDao;

	public TrainCodeStore(Context context) {

		this.dbManager = TrainInfoDbHelper.getInstance(context);
		this.trainCodeDao = new TrainCodeDao();
	}

	/**
	 * The keyword is wrapped in % on both sides, so "12" matches any code that contains 12 at any
	 * position. No match gives an empty list.
	 */
	public final List<TrainNumberCode> searchTrainCodes(String trainCodeKeyword) {

		SQLiteDatabase db = this.dbManager.getReadableDatabase();

		List<TrainNumberCode> trainNumbers = new ArrayList<TrainNumberCode>();

		// Match the keyword anywhere in the code
		Cursor cursor = db.rawQuery(String.format("SELECT * FROM %1$s where %2$s like ?",
				"trainNumberCode", "code"),
				new String[] { "%" + String.valueOf(trainCodeKeyword) + "%" });

		while (cursor.moveToNext()) {
			TrainNumberCode trainNumber = new TrainNumberCode();
			trainNumber.setId(cursor.getLong(0));
			trainNumber.setCode(cursor.getString(cursor.getColumnIndex("code")));
			trainNumber.setOrigin(cursor.getString(cursor.getColumnIndex("origin")));
			trainNumber.setTerminal(cursor.getString(cursor.getColumnIndex("terminal")));
			trainNumbers.add(trainNumber);
		}

		cursor.close();

		db.close();

		return trainNumbers;
	}
}
