/*
 * Sets the URL from stationListUrl and the GET method when the request is built, then reads the
 * reply with TrainRouteParser. The URL is read only in the constructor, so reassigning it changes
 * only later requests.
 */
package com.belnorel.android.train.service.query;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.train.query.BaseTrainRequest;
import com.belnorel.android.train.query.TrainRouteParser;

/**
 * GET request to the timetable page of one train code, read by TrainRouteParser.
 */
public final class StationListRequest extends BaseTrainRequest {

	public static String stationListUrl = "http://dynamic.12306.cn/TrainQuery/skbcx.jsp";

	public StationListRequest(ConnectionFactory cf) {
		super(cf);
		setUrl(stationListUrl);
		setMethod("GET");
	}

	@Override
	protected final ResultParser createParser() {
		return new TrainRouteParser();
	}
}
