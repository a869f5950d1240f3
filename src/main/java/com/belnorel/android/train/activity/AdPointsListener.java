/*
 * Callback from the ad component: when a positive number of points is earned, it opens
 * AppPointsInfo from the owner's activity; zero or negative earnings are ignored.
 */
package com.belnorel.android.train.activity;

import android.content.Intent;

import com.belnorel.android.ad.PointsCallback;

final class AdPointsListener implements PointsCallback {
	final AdViewHelper owner;

	AdPointsListener(AdViewHelper adViewHelper) {
		owner = adViewHelper;
	}

	@Override
	public final void onPointsEarned(int userEarnedPoints) {
		if (userEarnedPoints > 0) {
			Intent pointsInfoIntent = new Intent(owner.getActivity(),
					AppPointsInfo.class);
			owner.getActivity().startActivity(pointsInfoIntent);
		}
	}
}
