/*
 * Unwraps the server's JSON envelope before subclass parsing: a responseStatus of 200 passes the
 * responseData string to parseData, and any other status becomes a RemoteException carrying
 * responseDetails and that status.
 */
package com.belnorel.android.service.request;

import com.belnorel.android.net.error.BaseParser;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.net.error.ResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json响应解析类
 * 
 */
abstract public class JsonResponseParser extends BaseParser implements ResultParser {
	/* (non-Javadoc)
	 * @see com.belnorel.android.net.error.ResultParser#parse(java.lang.String)
	 */
	@Override
	public final Object parse(String source) throws RemoteException {
		try {
			JSONObject json = new JSONObject(source);
			if (json.getInt("responseStatus") == 200) {
				// A 200 response whose responseData is null or missing yields null.
				if (!json.isNull("responseData")) {
					source = json.getString("responseData");
					return parseData(source);
				}
			} else {
				int status = json.getInt("responseStatus");
				String message = json.getString("responseDetails");
				throw new RemoteException(message + "", status);
			}

		} catch (JSONException e) {
			// Malformed JSON or missing envelope fields map to error code 40031.
			throw new RemoteException("parse remote data fail!", e, 40031);
		}

		return null;
	}

	abstract protected Object parseData(String data) throws RemoteException;
}
