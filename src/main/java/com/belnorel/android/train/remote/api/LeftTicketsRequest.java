/*
 * Posts to a fixed left-tickets URL, and each call to createParser builds a new LeftTicketsParser
 * for the reply.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.HttpRequest;
import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public class LeftTicketsRequest extends HttpRequest {

	public LeftTicketsRequest(ConnectionFactory factory) {
		super(factory);
		this.setMethod("POST");
		this.setUrl("http://www.service.example/ti/ws/1/getLeftTickets.php");
	}

	@Override
	protected ResultParser createParser() {

		return new LeftTicketsParser();
	}
}
