/*
 * Turns the data part of a points response into an AdInfo with the balance, three difference
 * thresholds and a hint flag.
 */
package com.belnorel.android.ad.request;

import com.belnorel.android.ad.AdInfo;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.service.request.JsonResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class PointsParser extends JsonResponseParser {

	@Override
	protected final AdInfo parseData(String jsonStr) throws RemoteException {
		try {
			JSONObject obj = new JSONObject(jsonStr);
			int amount = obj.getInt("amount");
			int hideBannerDiff = obj.getInt("hbDiffe");
			int hidePushDiff = obj.getInt("hpDiffe");
			int hideHintDiff = obj.getInt("hhDiffe");
			boolean showHint = obj.getBoolean("showHint");

			AdInfo data = new AdInfo();
			data.setAmount(amount);
			data.setHideBannerDifference(hideBannerDiff);
			data.setHidePushDifference(hidePushDiff);
			data.setHideHintDifference(hideHintDiff);
			data.setShowHint(showHint);
			return data;
		} catch (JSONException e) {
			throw new RemoteException();
		}
	}
}
