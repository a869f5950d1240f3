/*
 * Favourite list of saved transfer-station queries kept in a JourneyTransferStore. Each stored
 * SeatOption becomes a JourneyRecord named by its source and destination, with the journey date as
 * its code. Delete and clear go to the store by record id. A tapped record is fetched again and
 * opened in TransferShowActivity with a Journey rebuilt from its stations and date.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belnorel.android.train.adapter.JourneyRecord;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.SeatOption;
import com.belnorel.android.train.store.JourneyTransferStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JourneyTranferStationFavoriteListActivity extends BaseFavoriteListActivity {
	/**
	 * Created in onCreate and null before that.
	 */
	private JourneyTransferStore repository;

	@Override
	protected final List loadItems() {
		// Left null when the store has no transfers, so an empty store yields null rather than an
		// empty list.
		List favoriteItems = null;
		final List journeys = repository.listJourneyTransfers();

		if (journeys != null && journeys.size() > 0) {
			favoriteItems = new ArrayList();

			for (final Iterator iter = journeys.iterator(); iter.hasNext();) {
				final SeatOption transfer = (SeatOption) iter.next();

				JourneyRecord record = new JourneyRecord();
				final long id = transfer.getRecordId();
				// Name is "source-destination", e.g. "A-B".
				final String route = String.format("%1$s-%2$s", transfer.getSource(), transfer.getDestination());
				// The journey year, month and day fill the date (the month is
				// stored 1-based): 2012, 5, 9 shows "2012年5月9日".
				final String code = String.format("%1$d年%2$d月%3$d日",
						transfer.getJourneyYear(),
						transfer.getJourneyMonth(),
						transfer.getJourneyDay());

				// The time the entry was saved as a favourite becomes the record's time.
				final long time = transfer.getFavoriteTime();

				record.setId(id);
				record.setName(route);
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
		repository = new JourneyTransferStore(this);
	}

	@Override
	protected final int deleteFavorite(long id) {
		return repository.deleteJourneyTransfer(id);
	}

	@Override
	protected final int clearFavorites() {
		return repository.clearAll();
	}

	@Override
	protected final void onFavoriteSelected(JourneyRecord record) {
		SeatOption historyRecord = repository.findJourneyTransfer(record.getId());
		// If the store no longer returns the record, nothing is opened.
		if(historyRecord != null) {
			// Copies source, destination and date to the query.
			Journey postData = Journey.createToday(50);
			postData.setFrom(historyRecord.getSource());
			postData.setTo(historyRecord.getDestination());
			postData.setYear(historyRecord.getJourneyYear());
			postData.setMonth(historyRecord.getJourneyMonth());
			postData.setDay(historyRecord.getJourneyDay());
			
			Intent intent = new Intent(this, TransferShowActivity.class);
			// The rebuilt Journey is passed under the extra key middleQueryData.
			intent.putExtra("middleQueryData", postData);
			
			startActivity(intent);
		}
	}
}
