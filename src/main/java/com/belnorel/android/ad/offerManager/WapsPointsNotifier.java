/*
 * Handles the Waps balance query for WapsOfferManager.
 */
package com.belnorel.android.ad.offerManager;

import com.waps.UpdatePointsNotifier;

final class WapsPointsNotifier implements UpdatePointsNotifier {

	final WapsOfferManager owner;

	WapsPointsNotifier(WapsOfferManager owner) {
		this.owner = owner;
	}

	public final void getUpdatePoints(String currencyName, int pointTotal) {
		// A positive balance is first spent on the remote side. The award only follows once the
		// spend succeeds.
		if (pointTotal > 0) {
			this.owner.spendPoints(pointTotal);
		} else
			this.owner.awardPoints(pointTotal);
	}

	public final void getUpdatePointsFailed(String error) {
		this.owner.reportFailure();
	}
}
