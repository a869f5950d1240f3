/*
 * Deletes a stored transfer through JourneyTransferStore in the background, then tells the
 * activity on the UI thread whether the delete worked.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.os.AsyncTask;

import com.belnorel.android.train.model.SeatOption;
import com.belnorel.android.train.store.JourneyTransferStore;

final class TransferExistsTask extends AsyncTask {
	final TransferShowActivity activity;
	
	TransferExistsTask(TransferShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		boolean result = false;
		
		JourneyTransferStore store = new JourneyTransferStore(activity);
		// The arguments must be a SeatOption array; its transfer id, not a journey id, picks the
		// row, and a null item leaves the result false.
		SeatOption item = ((SeatOption[]) args)[0];
		int intResult = 0;
		if (item != null)
			intResult = store.deleteJourneyTransfer(item.getTransferId());
		// Any count above zero means the transfer was removed.
		if (intResult > 0)
			result = true;
		
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread; the Boolean chooses between onFavoriteRemoved and
		// onFavoriteRemoveFailed.
		Boolean removed = (Boolean) result;
		super.onPostExecute(removed);
		if (removed) {
			this.activity.onFavoriteRemoved();
		} else {
			this.activity.onFavoriteRemoveFailed();
		}
	}
}
