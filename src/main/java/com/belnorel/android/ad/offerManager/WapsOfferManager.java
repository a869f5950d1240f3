/*
 * Connects the offer-wall base class to the Waps AppConnect library, under the preferences key
 * "waps_offer". Each call gets the shared instance through connect. fetchPoints starts a chain:
 * the balance query, then spending the balance, then awardPoints with the spent amount.
 */
package com.belnorel.android.ad.offerManager;

import android.content.Context;

import com.belnorel.android.ad.OfferManager;
import com.waps.AppConnect;

/**
 * Waps积分墙.
 */
public class WapsOfferManager extends OfferManager {

	public WapsOfferManager(Context context) {
		super(context, "waps_offer");
	}

	private AppConnect connect() {
		return AppConnect.getInstance("YOUR_WAPS_APP_ID", "appChina", context);
	}

	@Override
	public final void start() {
		connect();
	}

	@Override
	public final void showOffers(Context context) {
		connect().showOffers(context);
	}

	/**
	 * Empty, so no connection state is released.
	 */
	@Override
	public final void stop() {
	}

	public final void fetchPoints() {
		connect().getPoints(new WapsPointsNotifier(this));
	}

	protected final void spendPoints(int spendPoint) {
		connect().spendPoints(spendPoint, new WapsSpendNotifier(this, spendPoint));
	}
}
