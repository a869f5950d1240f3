/*
 * Builds an HTTP request on the given connection factory. PointsParser parses its response into an
 * AdInfo.
 */
package com.belnorel.android.ad.request;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.service.request.HttpRequest;

public final class GetPointsRequest extends HttpRequest {

	public GetPointsRequest(ConnectionFactory factory){
		super(factory);
	}
	
	@Override
	protected final ResultParser createParser() {
		return new PointsParser();
	}
}
