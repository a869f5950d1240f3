package com.belnorel.android.service.request;

import com.belnorel.android.net.error.ConnectionFactory;

/**
 * Http Post Request
 */
public final class PostRequest extends HttpRequest {

	/**
	 * @param connectionFactory
	 */
	public PostRequest(ConnectionFactory connectionFactory) {
		super(connectionFactory);
		//Post Request
		setMethod("POST");
	}
}
