/*
 * Base for text requests over HTTP: after the parent configures the connection, it sets keep-alive
 * and cache-control headers and timeouts of 1.2 seconds to connect and 20 seconds to read.
 */
package com.belnorel.android.service.request;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.TextRemote;

import java.net.HttpURLConnection;

/**
 * 基于Http连接的Request请求基类
 * 
 */
abstract public class HttpRequest extends TextRemote {

	/**
	 * @param connectionFactory
	 */
	public HttpRequest(ConnectionFactory connectionFactory) {
		super(connectionFactory);
	}

	@Override
	protected void configureConnection() {
		super.configureConnection();
		HttpURLConnection conn = getConnection();

		conn.setRequestProperty("Connection", keepAliveHeader);
		conn.setRequestProperty("Cache-Control", cacheControlHeader);
		conn.setConnectTimeout(1200);
		conn.setReadTimeout(20000);
	}
}
