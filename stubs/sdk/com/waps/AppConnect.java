// Stand-in for the Waps offer wall (com.waps.AppConnect), not available from any registry: points start at 0
// and only a test's own call to setPoints changes them; showOffers shows nothing; getPoints and spendPoints
// answer at once through the notifier. No network traffic.
package com.waps;

import android.content.Context;

public final class AppConnect {
	private static final AppConnect INSTANCE = new AppConnect();
	private static int points;

	public static AppConnect getInstance(String appId, String channel, Context context) {
		return INSTANCE;
	}

	/** For tests only. */
	public static void setPoints(int value) {
		points = value;
	}

	public void showOffers(Context context) {
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		points -= amount;
		notifier.getUpdatePoints("积分", points);
	}
}
