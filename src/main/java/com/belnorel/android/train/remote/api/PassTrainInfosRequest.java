/*
 * Posts to a fixed pass-train URL and parses each reply with a new PassTrainInfosParser, giving a
 * list of TrainQueryItem.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.HttpRequest;
import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public class PassTrainInfosRequest extends HttpRequest {

	public PassTrainInfosRequest(ConnectionFactory factory) {
		super(factory);
		this.setMethod("POST");
		this.setUrl("http://www.service.example/ti/ws/1/getPassTrainInfos.php");
	}

	@Override
	protected ResultParser createParser() {
		return new PassTrainInfosParser();
	}
}
