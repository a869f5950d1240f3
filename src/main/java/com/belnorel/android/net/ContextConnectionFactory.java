/*
 * Opens connections with URL.openConnection and, when constructed, installs a process-wide default
 * CookieHandler backed by the WebView CookieManager. The Context argument is not used, and each
 * construction reinstalls the same static handler.
 */
package com.belnorel.android.net;

import android.content.Context;
import android.webkit.CookieManager;

import com.belnorel.android.net.error.ConnectionFactory;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 按应用上下文打开Http连接（URL.openConnection，遵从JVM的代理设置）；
 * 会话cookie（如验证码图片的JSESSIONID）存放在CookieManager中，随后的请求带上它，验证码加载失败时由LoadRandCodeThread清除
 */
public class ContextConnectionFactory implements ConnectionFactory {
	private static final CookieHandler COOKIES = new CookieHandler() {
		@Override
		public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
			// CookieManager returns all cookies for the URI as one string, so at most one Cookie
			// header is sent. When no cookie is stored, the map is empty.
			String cookie = CookieManager.getInstance().getCookie(uri.toString());
			return cookie == null ? Collections.<String, List<String>>emptyMap()
					: Collections.singletonMap("Cookie", Collections.singletonList(cookie));
		}

		@Override
		public void put(URI uri, Map<String, List<String>> headers) {
			for (Map.Entry<String, List<String>> header : headers.entrySet()) {
				// Only Set-Cookie headers are stored, matched in any letter case, and each value
				// is stored separately. For example, a response setting JSESSIONID=abc makes the
				// next request to that URI carry it.
				if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
					for (String cookie : header.getValue()) {
						CookieManager.getInstance().setCookie(uri.toString(), cookie);
					}
				}
			}
		}
	};

	public ContextConnectionFactory(Context context) {
		CookieHandler.setDefault(COOKIES);
	}

	@Override
	public HttpURLConnection openConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}
}
