/*
 * Turns the answer to an asynchronous ad-info request into local points state and a result event
 * for the owning OfferManager. It carries the points awarded in this round and the history points
 * read before the request, so both can be reported once the request ends.
 */
package com.belnorel.android.ad;

final class OfferCallback implements AdInfoCallback {

	final OfferManager owner;
	private final int amount;
	private final int historyPoints;

	OfferCallback(OfferManager owner, int amount, int historyPoints) {
		this.owner = owner;
		this.amount = amount;
		this.historyPoints = historyPoints;
	}

	/**
	 * The server accepted the total, so the stored carry-over is reset to zero, and the award is
	 * reported as the amount plus the history it absorbed.
	 */
	public final void onSuccess(AdInfo adInfo) {
		this.owner.saveHistoryPoints(0);
		this.owner.sendAwardResult(amount, historyPoints);
	}

	/**
	 * The owner's current total is stored as history, so a later awardPoints adds new points on
	 * top of it instead of losing them.
	 */
	public final void onError(String error) {
		this.owner.saveHistoryPoints(this.owner.totalPoints);
		this.owner.reportFailure();
	}
}
