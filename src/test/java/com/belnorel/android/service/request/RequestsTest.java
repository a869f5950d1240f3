/*
 * Sends requests to a local HttpServer that records method, query and body and answers in GBK. It
 * checks that a PostRequest puts the encrypted device info in its form body as ci, and that the
 * update check gives UpdateInfo or null.
 */
package com.belnorel.android.service.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.device.UpdateInfo;
import com.belnorel.android.net.ContextConnectionFactory;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The app server's requests: a PostRequest with a DeviceInfoRequest, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
	private HttpServer server;
	private String method;
	private String query;
	private String body;
	/**
	 * The default reply is plain text; the update test swaps in JSON envelopes before each load.
	 */
	private String reply = "成功";

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			query = exchange.getRequestURI().getRawQuery();
			body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			// The reply is GBK-encoded and says so in Content-Type, so matching the Chinese text
			// proves the client decodes by the declared charset.
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=GBK");
			byte[] bytes = reply.getBytes("GBK");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Each call points the request at the test server and loads it with device info. The same
	 * request object can be loaded again.
	 */
	private void load(HttpRequest request) throws Exception {
		request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ti/ws/1/x.php");
		DeviceInfoRequest params = new DeviceInfoRequest();
		params.setDeviceInfo(AppConfig.getInstance(RuntimeEnvironment.getApplication()));
		request.load(params);
	}

	@Test
	public void postSendsEncryptedDeviceInfoInBody() throws Exception {
		PostRequest request = new PostRequest(new ContextConnectionFactory(RuntimeEnvironment.getApplication()));
		load(request);

		assertEquals("POST", method);
		// A null raw query means nothing was sent in the URL.
		assertNull(query);
		assertTrue(body, body.startsWith("ci="));
		// The key and format agreed with the server (DesCipher).
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("TrInf0Ky".getBytes("US-ASCII"), "DES"));
		// substring(3) drops the "ci=" prefix before URL-decoding the Base64 text.
		String ci = URLDecoder.decode(body.substring(3), "UTF-8");
		// Base64 is decoded, then DES is decrypted, and the result must be device-info JSON naming
		// the app.
		JSONObject device = new JSONObject(new String(des.doFinal(Base64.getDecoder().decode(ci)), "UTF-8"));
		assertEquals("trainInfo", device.getString("appName"));
		// getResult gives the GBK reply decoded back to the same text.
		assertEquals("成功", request.getResult());
	}

	@Test
	public void updateCheckGivesUpdateInfoOrNullWhenUpToDate() throws Exception {
		UpdateCheckRequest request = new UpdateCheckRequest(new ContextConnectionFactory(RuntimeEnvironment.getApplication()));
		// A 200 envelope with null responseData means up to date, so the tag stays null.
		reply = "{\"responseStatus\":200,\"responseData\":null,\"responseDetails\":\"\"}";
		load(request);
		assertEquals("GET", method);
		assertNull(request.getTag());

		reply = "{\"responseStatus\":200,\"responseData\":{\"appId\":\"1\",\"appVerId\":\"9\",\"appVerCode\":2,"
				+ "\"appVerName\":\"1.1\",\"description\":\"新版\",\"updateTime\":\"2012-01-01\",\"fileName\":\"a.apk\","
				+ "\"fileSize\":10,\"uri\":\"http://www.service.example/a.apk\"},\"responseDetails\":\"\"}";
		// The second load on the same request replaces the tag with the parsed UpdateInfo.
		load(request);
		assertEquals("1.1", ((UpdateInfo) request.getTag()).getAppVerName());
	}
}
