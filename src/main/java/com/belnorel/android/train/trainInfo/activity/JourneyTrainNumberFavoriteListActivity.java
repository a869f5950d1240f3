/*
 * Favourite list of saved train numbers kept in a TrainNumberStore. Each stored Ticket becomes a
 * JourneyRecord with the train code as its name and the route as its code, and delete and clear go
 * straight to the store. A tapped record is looked up again by id and opened in TrainNumberDetails
 * with a Journey carrying its train code.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belnorel.android.train.adapter.JourneyRecord;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.store.TrainNumberStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JourneyTrainNumberFavoriteListActivity extends BaseFavoriteListActivity {
	/**
	 * Null until onCreate creates the store; every other method here reads it.
	 */
	TrainNumberStore repository;

	@Override
	protected final List loadItems() {
		// Stays null when the store returns null or an empty list, so callers get null rather than
		// an empty list.
		List favoriteItems = null;
		final List journeys = repository.listJourneys();

		if (journeys != null && journeys.size() > 0) {
			favoriteItems = new ArrayList();

			for (final Iterator iter = journeys.iterator(); iter.hasNext();) {
				final Ticket ticket = (Ticket) iter.next();

				JourneyRecord record = new JourneyRecord();
				TrainRoute trainRoute = ticket.getTrainNumber();
				final String title = ticket.getTrainCode();
				final String route;
				// Without a TrainRoute the route falls back to the train code. A null start or end
				// name shows as "null", e.g. "null-B".
				if(trainRoute != null) {
					route = trainRoute.getOrigin() + "-" + trainRoute.getTerminal();
				} else {
					route = title;
				}
				
				final long id = ticket.getRecordId();
				// The favourite time is stored as the record's time.
				final long time = ticket.getFavoriteTime();

				record.setId(id);
				record.setName(title);
				record.setCode(route);
				record.markDone();
				record.setTime(time);

				favoriteItems.add(record);
			}
		}

		return favoriteItems;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		repository = new TrainNumberStore(this);
	}

	@Override
	protected final int deleteFavorite(long id) {
		return repository.deleteJourney(id);
	}

	@Override
	protected final int clearFavorites() {
		return repository.clearAll();
	}

	@Override
	protected final void onFavoriteSelected(JourneyRecord record) {
		// If the store returns null for this id, nothing is opened.
		Ticket historyRecord = repository.findJourney(record.getId());
		if (historyRecord != null) {
			// Only the train code is carried over; the date stays today's.
			Journey postData = Journey.createToday(60);
			postData.setTrainCode(historyRecord.getTrainCode());
			
			Intent intent = new Intent(this, TrainNumberDetails.class);
			// The Journey is passed under the extra key queryDate, so the detail screen has to
			// read that same key.
			intent.putExtra("queryDate", postData);
			startActivity(intent);
		}
	}
}
