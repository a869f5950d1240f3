/*
 * Base for the journey request bodies: prepare adds the base device fields, then packs the whole
 * trip into one JSON string sent as the single parameter journey.
 */
package com.belnorel.android.train.remote.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.belnorel.android.service.request.DeviceInfoRequest;
import com.belnorel.android.train.model.Journey;

public class JourneyRequest extends DeviceInfoRequest {

	private Journey journey;

	public JourneyRequest(Journey journey) {
		this.journey = journey;
	}

	@Override
	protected void prepare() {
		super.prepare();

		if (this.journey != null) {
			// In org.json, putting a null value removes that key, so a missing journey field is
			// simply absent from the string.
			JSONObject json = new JSONObject();
			try {
				json.put("type", journey.getId());
				json.put("source", journey.getFrom());
				json.put("destination", journey.getTo());
				json.put("transfer", journey.getTransferStation());
				json.put("passStation", journey.getPassStation());
				json.put("trainCode", journey.getTrainCode());
				json.put("journeyYear", journey.getYear());
				json.put("journeyMonth", journey.getMonth());
				json.put("journeyDay", journey.getDay());
				this.put("journey", json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
