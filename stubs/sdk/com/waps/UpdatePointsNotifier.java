// Stand-in for the Waps offer-wall SDK callback (com.waps.UpdatePointsNotifier), not available from any registry.
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
