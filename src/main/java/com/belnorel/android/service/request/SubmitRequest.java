/*
 * HTTP request that always uses POST, with the connection settings of HttpRequest.
 */
package com.belnorel.android.service.request;

import com.belnorel.android.net.error.ConnectionFactory;

/**
 * POST提交内容
 * 
 */
public final class SubmitRequest extends HttpRequest {

	/**
	 * @param connectionFactory
	 */
	public SubmitRequest(ConnectionFactory connectionFactory) {
		super(connectionFactory);
		//Post Request
		setMethod("POST");
	}
}
