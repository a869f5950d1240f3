/*
 * Single-method hook that BaseRemote uses to get each HttpURLConnection for a URL.
 */
package com.belnorel.android.net.error;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 打开Http连接
 */
public interface ConnectionFactory {
	HttpURLConnection openConnection(URL url) throws IOException;
}
