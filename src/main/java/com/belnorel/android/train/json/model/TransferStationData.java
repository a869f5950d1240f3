/*
 * Fills a transfer-station record from one JSON object and exposes it through getters; each key
 * matches its field name. Each fromJson call overwrites all eleven fields.
 */
package com.belnorel.android.train.json.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One transfer station, the JSON twin of TransferStation, with the same field names as keys.
 */
public final class TransferStationData {

	private int index;
	private String stationName;
	private long journeyTransferStationId;
	/**
	 * Times and counts are kept as strings, exactly as read, with no numeric conversion.
	 */
	private String beforeTime;
	private String afterTime;
	private String totalTime;
	private String beforeStationCount;
	private String afterStationCount;
	private String totalStationCount;
	private String beforeTrainCount;
	private String afterTrainCount;

	public final void fromJson(final JSONObject jsonobject) throws JSONException {
		// getInt throws JSONException when index is missing or not a number. It is read first, so
		// that failure leaves a reused object's old values unchanged.
		index = jsonobject.getInt("index");
		stationName = JsonUtils.readOptionalString(jsonobject, "stationName");
		// optLong gives 0 when the key is missing or cannot be parsed, so 0 can mean no id.
		journeyTransferStationId = jsonobject.optLong("journeyTransferStationId");
		beforeTime = JsonUtils.readOptionalString(jsonobject, "beforeTime");
		afterTime = JsonUtils.readOptionalString(jsonobject, "afterTime");
		totalTime = JsonUtils.readOptionalString(jsonobject, "totalTime");
		beforeStationCount = JsonUtils.readOptionalString(jsonobject, "beforeStationCount");
		afterStationCount = JsonUtils.readOptionalString(jsonobject, "afterStationCount");
		totalStationCount = JsonUtils.readOptionalString(jsonobject, "totalStationCount");
		beforeTrainCount = JsonUtils.readOptionalString(jsonobject, "beforeTrainCount");
		afterTrainCount = JsonUtils.readOptionalString(jsonobject, "afterTrainCount");
	}

	public final int getIndex() {
		return index;
	}

	public final String getStationName() {
		return stationName;
	}

	public final long getJourneyTransferStationId() {
		return journeyTransferStationId;
	}

	public final String getBeforeTime() {
		return beforeTime;
	}

	public final String getAfterTime() {
		return afterTime;
	}

	public final String getTotalTime() {
		return totalTime;
	}

	public final String getBeforeStationCount() {
		return beforeStationCount;
	}

	public final String getAfterStationCount() {
		return afterStationCount;
	}

	public final String getTotalStationCount() {
		return totalStationCount;
	}

	public final String getBeforeTrainCount() {
		return beforeTrainCount;
	}

	public final String getAfterTrainCount() {
		return afterTrainCount;
	}
}
