/*
 * Runs one HTTP exchange. load stores the params, encodes them, opens a connection through the
 * factory, lets the subclass configure it, sends any body and then calls parseResponse. Only the
 * exact method string POST sends the parameters as a UTF-8 body; every other method puts them in
 * the query string. getConnection and getTag expose the last exchange.
 */
package com.belnorel.android.net.error;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http请求基类：经连接工厂打开连接，GET把参数放在查询串，POST放在表单体，再由子类解析响应
 */
public abstract class BaseRemote {
	protected String keepAliveHeader = "keep-alive";
	protected String cacheControlHeader = "no-cache";

	private final ConnectionFactory connectionFactory;
	private String url;
	private String method = "GET";
	private HttpURLConnection connection;
	private RequestParams params;
	private ProgressListener listener;
	private Object tag;

	public BaseRemote(ConnectionFactory connectionFactory) {
		this.connectionFactory = connectionFactory;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	public HttpURLConnection getConnection() {
		return connection;
	}

	public Object getTag() {
		return tag;
	}

	protected void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * 编码后的参数，没有参数时为null
	 */
	public String getPostData() {
		// Each call encodes again, because RequestParams.encode rebuilds its pairs from prepare.
		if (params == null) {
			return null;
		}
		try {
			return params.encode();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 连接打开后、发送前调用，子类在此设置请求头和超时
	 */
	protected void configureConnection() {
	}

	protected void onProgress(int done, int total) {
		if (listener != null) {
			listener.onProgress(done, total);
		}
	}

	protected abstract void parseResponse() throws RemoteException;

	public void load(RequestParams params) throws RemoteException {
		this.params = params;
		String data = getPostData();
		boolean post = "POST".equals(method);
		String target = getUrl();
		// Empty data adds nothing. For example, target /x?a=1 with data b=2 becomes /x?a=1&b=2,
		// while /x becomes /x?b=2.
		if (!post && data != null && data.length() > 0) {
			target += (target.indexOf('?') < 0 ? "?" : "&") + data;
		}
		try {
			connection = connectionFactory.openConnection(new URL(target));
			connection.setRequestMethod(method);
			// Runs before the body is written, because getOutputStream connects and request
			// headers cannot be set after that.
			configureConnection();
			if (post && data != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
		} catch (IOException e) {
			throw new RemoteException(e);
		}
		// Called outside the try, so a RemoteException from the subclass propagates unchanged
		// instead of being wrapped.
		parseResponse();
	}

	public void loadWithoutParams() throws RemoteException {
		load(null);
	}
}
