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
				
				// Name is "source-transferStation-destination", with the middle part left out when
				// the transfer station is empty: e.g. "T1-A-B" or "T1-B".
				route.append(journey.getSource()).append("-");
				if(!TextUtils.isEmpty(journey.getTransferStation())) {
					route.append(journey.getTransferStation()).append("-");
				}
				route.append(journey.getDestination());
				
				// The journey year, month and day fill the date: 2012,
				// 5, 3 gives "2012年5月3日". %d needs integral values from these getters.
				final String code = String.format("%1$d年%2$d月%3$d日",
						journey.getJourneyYear(),
						journey.getJourneyMonth(),
						journey.getJourneyDay());

				// The favourite time is stored as the record's time.
				final long time = journey.getFavoriteTime();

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
			// Maps the record back to the query: source, destination, transfer station and date.
			Journey postData = Journey.createToday(30);
			postData.setFrom(historyRecord.getSource());
			postData.setTo(historyRecord.getDestination());
			postData.setTransferStation(historyRecord.getTransferStation());
			postData.setYear(historyRecord.getJourneyYear());
			postData.setMonth(historyRecord.getJourneyMonth());
			postData.setDay(historyRecord.getJourneyDay());
			
			Intent intent = new Intent(this, TrainInfoShowActivity.class);
			// The receiving activity reads this Journey under the "postData" key.
			intent.putExtra("postData", postData);
			startActivity(intent);
		}
	}
}
