/*
 * Posts to a fixed later-info URL and hands each reply to a new TrainLaterInfoParser, which passes
 * the raw body text through.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.HttpRequest;
import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public class TrainLaterInfoRequest extends HttpRequest {

	public TrainLaterInfoRequest(ConnectionFactory factory) {
		super(factory);
		this.setMethod("POST");
		this.setUrl("http://www.service.example/ti/ws/1/getTrainLaterInfo.php");
	}

	@Override
	protected ResultParser createParser() {
		return new TrainLaterInfoParser();
	}
}
