/*
 * Builds a form-encoded string from name-value pairs that subclasses add in prepare.
 */
package com.belnorel.android.net.error;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：子类在prepare()中用put()放入参数，encode()生成UTF-8的表单编码串
 */
public abstract class RequestParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	protected void prepare() {
	}

	protected void put(String name, String value) {
		params.put(name, value);
	}

	public String encode() throws UnsupportedEncodingException {
		// Clearing first and running prepare again makes each call reflect current values.
		// LinkedHashMap keeps the order of first insertion, and a repeated name only replaces its
		// value.
		params.clear();
		prepare();
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// A null value encodes as empty; for example, a set to "x y" and b set to null give
			// a=x+y&b=.
			String value = e.getValue() == null ? "" : e.getValue();
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString();
	}
}
