/*
 * Fills a stop record from one JSON object in fromJson and then exposes each value through a
 * getter. Each fromJson call overwrites every field, so an instance can be refilled.
 */
package com.belnorel.android.train.json.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stop of a train number, the JSON twin of StopTime. The keys follow the trainNumberStation
 * columns, and seat1 to seat11 fill the eleven prices in StopTime's order.
 */
public final class StopData {

	private int index;
	private String stationName;
	private long trainNumberId;
	private String trainCode;
	private String arrivalTime;
	private String departureTime;
	private String throughTime;
	/**
	 * The eleven prices stay as strings, exactly as read, with no numeric conversion.
	 */
	private String softSeatPrice;
	private String hardSeatPrice;
	private String softSleeperPrice;
	private String hardSleeperPrice;
	private String noSeatPrice;
	private String businessPrice;
	private String firstClassPrice;
	private String secondClassPrice;
	private String specialPrice;
	private String dinerPrice;
	private String standingPrice;

	public final void fromJson(final JSONObject jsonobject) throws JSONException {
		// getInt throws JSONException when index is missing or not a number. It is read first, so
		// that failure happens before any field of a reused object changes.
		index = jsonobject.getInt("index");
		stationName = JsonUtils.readOptionalString(jsonobject, "stationName");
		// optLong gives 0 when the key is missing or cannot be parsed, so 0 can mean no id.
		trainNumberId = jsonobject.optLong("trainNumberId");
		trainCode = JsonUtils.readOptionalString(jsonobject, "trainCode");
		arrivalTime = JsonUtils.readOptionalString(jsonobject, "arrivalTime");
		departureTime = JsonUtils.readOptionalString(jsonobject, "departureTime");
		throughTime = JsonUtils.readOptionalString(jsonobject, "throughTime");
		// Keys seat1 to seat11 map in order to softSeatPrice, hardSeatPrice, softSleeperPrice,
		// hardSleeperPrice, noSeatPrice, businessPrice, firstClassPrice, secondClassPrice,
		// specialPrice, dinerPrice and standingPrice. For example, {"index":3,"seat2":"45.5"} sets
		// index to 3 and reads seat2 into hardSeatPrice.
		softSeatPrice = JsonUtils.readOptionalString(jsonobject, "seat1");
		hardSeatPrice = JsonUtils.readOptionalString(jsonobject, "seat2");
		softSleeperPrice = JsonUtils.readOptionalString(jsonobject, "seat3");
		hardSleeperPrice = JsonUtils.readOptionalString(jsonobject, "seat4");
		noSeatPrice = JsonUtils.readOptionalString(jsonobject, "seat5");
		businessPrice = JsonUtils.readOptionalString(jsonobject, "seat6");
		firstClassPrice = JsonUtils.readOptionalString(jsonobject, "seat7");
		secondClassPrice = JsonUtils.readOptionalString(jsonobject, "seat8");
		specialPrice = JsonUtils.readOptionalString(jsonobject, "seat9");
		dinerPrice = JsonUtils.readOptionalString(jsonobject, "seat10");
		standingPrice = JsonUtils.readOptionalString(jsonobject, "seat11");
	}

	public final int getIndex() {
		return index;
	}

	public final String getStationName() {
		return stationName;
	}

	public final long getTrainNumberId() {
		return trainNumberId;
	}

	public final String getTrainCode() {
		return trainCode;
	}

	public final String getArrivalTime() {
		return arrivalTime;
	}

	public final String getDepartureTime() {
		return departureTime;
	}

	public final String getThroughTime() {
		return throughTime;
	}

	public final String getSoftSeatPrice() {
		return softSeatPrice;
	}

	public final String getHardSeatPrice() {
		return hardSeatPrice;
	}

	public final String getSoftSleeperPrice() {
		return softSleeperPrice;
	}

	public final String getHardSleeperPrice() {
		return hardSleeperPrice;
	}

	public final String getNoSeatPrice() {
		return noSeatPrice;
	}

	public final String getBusinessPrice() {
		return businessPrice;
	}

	public final String getFirstClassPrice() {
		return firstClassPrice;
	}

	public final String getSecondClassPrice() {
		return secondClassPrice;
	}

	public final String getSpecialPrice() {
		return specialPrice;
	}

	public final String getDinerPrice() {
		return dinerPrice;
	}

	public final String getStandingPrice() {
		return standingPrice;
	}
}
