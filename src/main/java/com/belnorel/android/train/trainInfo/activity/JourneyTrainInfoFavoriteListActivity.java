package com.belnorel.android.train.trainInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnorel.android.train.adapter.JourneyRecord;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.store.JourneyService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JourneyTrainInfoFavoriteListActivity extends BaseFavoriteListActivity {
	private JourneyService repository;

	@Override
	protected final List loadItems() {
		// Stays null when there are no journeys, so callers get null rather than an empty list.
		List favoriteItems = null;
		final List journeys = repository.listJourneys();

		if (journeys != null && journeys.size() > 0) {
			favoriteItems = new ArrayList();

			for (final Iterator iter = journeys.iterator(); iter.hasNext();) {
				final OrderDetail journey = (OrderDetail) iter.next();

				JourneyRecord record = new JourneyRecord();
				StringBuffer route = new StringBuffer();
				final long id = journey.getRecordId();
				
				// Name is "trainNo-toStation-fromStation", with the middle part left out when
				// toStation is empty: e.g. "T1-A-B" or "T1-B".
				route.append(journey.getTrainNo()).append("-");
				if(!TextUtils.isEmpty(journey.getToStation())) {
					route.append(journey.getToStation()).append("-");
				}
				route.append(journey.getFromStation());
				
				// Passenger count, status and pay status fill the year, month and day slots: 2012,
				// 5, 3 gives "2012年5月3日". %d needs integral values from these getters.
				final String code = String.format("%1$d年%2$d月%3$d日",
						journey.getPassengerCount(),
						journey.getStatus(),
						journey.getPayStatus());

				// The order id is stored as the record's time.
				final long time = journey.getOrderId();

				record.setId(id);
				record.setName(route.toString());
				record.setCode(code);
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
		// The repository is created here; loadItems runs from the task started in onResume, which
		// comes after onCreate.
		repository = new JourneyService(this);
	}

	@Override
	protected final int deleteFavorite(long id) {
		// Deletes the journey with this id and returns the repository's result.
		return repository.deleteJourney(id);
	}

	@Override
	protected final int clearFavorites() {
		// Clears every stored journey and returns the repository's result.
		return repository.clearAll();
	}

	@Override
	protected final void onFavoriteSelected(JourneyRecord record) {
		OrderDetail historyRecord = repository.getJourney(record.getId());
		if (historyRecord != null) {
			// Maps the record back the way loadItems read it: trainNo to from, fromStation to to,
			// toStation to start time, and the three ints to year, month and day.
			Journey postData = Journey.createToday(30);
			postData.setFrom(historyRecord.getTrainNo());
			postData.setTo(historyRecord.getFromStation());
			postData.setTransferStation(historyRecord.getToStation());
			postData.setYear(historyRecord.getPassengerCount());
			postData.setMonth(historyRecord.getStatus());
			postData.setDay(historyRecord.getPayStatus());
			
			Intent intent = new Intent(this, TrainInfoShowActivity.class);
			// The receiving activity reads this Journey under the "postData" key.
			intent.putExtra("postData", postData);
			startActivity(intent);
		}
	}
}
