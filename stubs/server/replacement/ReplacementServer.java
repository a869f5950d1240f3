/*
 * Starts one HttpServer on a free loopback port once and points the JVM's http.proxyHost and
 * http.proxyPort at it. Each proxied request is routed by the host in its absolute URI to
 * AppServer, RailwaySite or LocalSearch, with query and form-body parameters merged and decoded as
 * UTF-8. An unknown host gets 404 and a RuntimeException gets 500.
 */
package replacement;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The replacement server: one JDK HttpServer on a free loopback port that the app reaches through the JVM's
 * http proxy setting. It reads the absolute request URI and hands the request to the service of its host:
 * the app server (AppServer), the railway site (RailwaySite) or the local-search service (LocalSearch).
 */
public class ReplacementServer {

	private static HttpServer server;

	public static synchronized int startAsProxy() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			server.createContext("/", ReplacementServer::dispatch);
			server.start();
		}
		String port = String.valueOf(server.getAddress().getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		return server.getAddress().getPort();
	}

	private static void dispatch(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			String path = uri.getRawPath();
			Map<String, String> params = params(ex, uri);
			if ("www.service.example".equals(host) || "www.vendor.example".equals(host)) {
				AppServer.handle(ex, path, params);
			} else if ("dynamic.12306.cn".equals(host)) {
				RailwaySite.handle(ex, path, params);
			} else if (LocalSearch.HOST.equals(host)) {
				LocalSearch.handle(ex, path, params);
			} else {
				send(ex, 404, "text/plain", "unknown host " + host);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/** The query's and (for a form post) the body's parameters, decoded as UTF-8. */
	static Map<String, String> params(HttpExchange ex, URI uri) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		parse(uri.getRawQuery(), params);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.contains("form-urlencoded")) {
				parse(new String(body, StandardCharsets.UTF_8), params);
			}
		}
		return params;
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	public static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type.startsWith("text/") || type.contains("json")) {
			type = type + ";charset=UTF-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
