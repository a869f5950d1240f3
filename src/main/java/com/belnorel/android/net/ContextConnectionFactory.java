package com.belnorel.android.net;

import android.content.Context;

import com.belnorel.android.net.error.ConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按应用上下文打开Http连接（URL.openConnection，遵从JVM的代理设置）
 */
public class ContextConnectionFactory implements ConnectionFactory {
	public ContextConnectionFactory(Context context) {
	}

	@Override
	public HttpURLConnection openConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}
}
