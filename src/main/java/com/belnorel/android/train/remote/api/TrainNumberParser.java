/*
 * Turns a train-number reply, one JSON object, into a TrainRoute. TrainInfo.fromJson reads the
 * object, then parseTrainDetail copies the route fields and turns each StopData into a StopTime
 * added to the route in list order. An empty body gives null instead of a route.
 */
package com.belnorel.android.train.remote.api;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.belnorel.android.service.request.JsonResponseParser;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.json.model.StopData;
import com.belnorel.android.train.json.model.TrainInfo;
import com.belnorel.android.train.model.StopTime;
import com.belnorel.android.train.model.TrainRoute;

public class TrainNumberParser extends JsonResponseParser implements
		ResultParser {

	private static TrainRoute parseTrainDetail(JSONObject object)
			throws JSONException {
		TrainInfo json = new TrainInfo();
		json.fromJson(object);

		TrainRoute info = new TrainRoute();
		info.setCode(json.getCode());
		info.setOrigin(json.getOriginStation());
		info.setOriginTime(json.getOriginTime());
		info.setTerminal(json.getTerminal());
		info.setTerminalTime(json.getTerminalTime());
		info.setThroughTime(json.getThroughTime());
		info.setTrainType(json.getTrainType());
		info.setTrainClass(json.getTrainClass());

		// A null stop list leaves the route with no stations, and stations are added in the order
		// getStations returns, not sorted.
		List<StopData> stops = json.getStations();
		if (stops != null) {
			StopTime t;
			for (StopData o : stops) {
				t = new StopTime();
				t.setIndex(o.getIndex());
				t.setStationName(o.getStationName());
				t.setTrainNumberId(o.getTrainNumberId());
				t.setTrainCode(o.getTrainCode());
				t.setArrivalTime(o.getArrivalTime());
				t.setDepartureTime(o.getDepartureTime());
				t.setThroughTime(o.getThroughTime());
				// Prices are copied one by one with no conversion, so a new price field needs a
				// line here as well as in StopData and StopTime.
				t.setSoftSeatPrice(o.getSoftSeatPrice());
				t.setHardSeatPrice(o.getHardSeatPrice());
				t.setSoftSleeperPrice(o.getSoftSleeperPrice());
				t.setHardSleeperPrice(o.getHardSleeperPrice());
				t.setNoSeatPrice(o.getNoSeatPrice());
				t.setBusinessPrice(o.getBusinessPrice());
				t.setFirstClassPrice(o.getFirstClassPrice());
				t.setSecondClassPrice(o.getSecondClassPrice());
				t.setSpecialPrice(o.getSpecialPrice());
				t.setDinerPrice(o.getDinerPrice());
				t.setStandingPrice(o.getStandingPrice());

				info.addStation(t);
			}
		}

		return info;
	}

	@Override
	public Object parseData(String responseBody) throws RemoteException {
		TrainRoute route = null;

		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject json = new JSONObject(responseBody);
				route = parseTrainDetail(json);
			} catch (JSONException ex) {
				throw new RemoteException(ex);
			}
		}

		return route;
	}
}
