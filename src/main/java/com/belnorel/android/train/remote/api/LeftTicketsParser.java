/*
 * Parser that LeftTicketsRequest creates for its replies; it overrides the data step of
 * JsonResponseParser.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.JsonResponseParser;
import com.belnorel.android.net.error.ResultParser;

public class LeftTicketsParser extends JsonResponseParser implements ResultParser {

	@Override
	protected Object parseData(String responseBody) {
		
		return null;
	}
}
