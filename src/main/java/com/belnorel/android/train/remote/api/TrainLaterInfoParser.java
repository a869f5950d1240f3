/*
 * Returns the reply body unchanged, so callers get the raw text as a String.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.JsonResponseParser;

public class TrainLaterInfoParser extends JsonResponseParser {

	@Override
	protected Object parseData(String responseBody) {
		return responseBody;
	}
}
