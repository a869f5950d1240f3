/*
 * Click handler for a history row's delete button. At click time it looks up the entry at its
 * stored position through the adapter, then asks the adapter to delete it by record id.
 */
package com.belnorel.android.train.adapter;

import android.view.View;

import com.belnorel.android.train.model.JourneyHistory;

final class DeleteClickListener implements View.OnClickListener {
	final JourneyHistoryAdapter owner;

	private final int position;

	DeleteClickListener(JourneyHistoryAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		JourneyHistory history = (JourneyHistory) owner.getItem(position);
		// Nothing is deleted when the adapter returns null for this position.
		if (history != null) {
			long id = history.getRecordId();
			owner.deleteItem(id);
		}
	}
}
