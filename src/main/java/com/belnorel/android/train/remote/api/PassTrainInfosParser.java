/*
 * Turns a pass-train reply, a JSON array of stop objects, into a list of TrainQueryItem in reply
 * order. TrainStop.fromJson reads each object. Its station, train code and times are then copied
 * over, and its train info, when present, becomes a TrainRoute with code, ends, type, class and
 * times.
 */
package com.belnorel.android.train.remote.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnorel.android.service.request.JsonResponseParser;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.json.model.TrainInfo;
import com.belnorel.android.train.json.model.TrainStop;
import com.belnorel.android.train.model.TrainQueryItem;
import com.belnorel.android.train.model.TrainRoute;

public class PassTrainInfosParser extends JsonResponseParser {

	@Override
	protected Object parseData(String body) throws RemoteException {
		List<TrainQueryItem> items = new ArrayList<TrainQueryItem>();

		try {
			JSONArray array = new JSONArray(body);

			int count = array.length();
			for (int i = 0; i < count; i++) {
				JSONObject json = array.getJSONObject(i);

				TrainStop ts = new TrainStop();
				ts.fromJson(json);

				TrainQueryItem item = new TrainQueryItem();
				item.station = ts.getStationName();
				item.trainCode = ts.getTrainCode();
				item.arrivalTime = ts.getArrivalTime();
				item.departureTime = ts.getDepartureTime();

				TrainInfo ti = ts.getTrainNumber();

				// Without train info, the item's route field is not assigned here.
				if (ti != null) {
					TrainRoute r = new TrainRoute();
					r.setCode(ti.getCode());
					r.setOrigin(ti.getOriginStation());
					r.setTerminal(ti.getTerminal());
					r.setTrainType(ti.getTrainType());
					r.setTrainClass(ti.getTrainClass());
					r.setOriginTime(ti.getOriginTime());
					r.setTerminalTime(ti.getTerminalTime());
					r.setThroughTime(ti.getThroughTime());

					item.route = r;
				}
				items.add(item);
			}
		} catch (JSONException e) {
			throw new RemoteException(e);
		}

		return items;
	}
}
