/*
 * Handles the Waps spend result, awarding locally the amount this notifier was built with.
 */
package com.belnorel.android.ad.offerManager;

import com.waps.UpdatePointsNotifier;

final class WapsSpendNotifier implements UpdatePointsNotifier {

	final WapsOfferManager owner;
	private final int points;

	WapsSpendNotifier(WapsOfferManager owner, int points) {
		this.owner = owner;
		this.points = points;
	}

	/**
	 * Uses the stored spend amount rather than pointTotal, so the award equals what was spent.
	 */
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		this.owner.awardPoints(points);
	}

	public final void getUpdatePointsFailed(String error) {
		this.owner.reportFailure();
	}
}
