/*
 * Runs the points query against a local HttpServer that records the request's method and query and
 * answers with the body a test sets. It checks that the GET carries only a ci parameter, that a
 * 200 envelope becomes an AdInfo, and that an error status or a non-JSON body throws
 * RemoteException.
 */
package com.belnorel.android.ad.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belnorel.android.ad.AdInfo;
import com.belnorel.android.device.AppConfig;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

/** The points query as AdManager makes it: GetPointsRequest + EmptyPointsRequest + PointsParser. */
@RunWith(RobolectricTestRunner.class)
public class PointsRequestTest {
	/**
	 * method and query are written by the server handler on each request and read by the test
	 * after load returns. reply is set by each test before load.
	 */
	private HttpServer server;
	private String method;
	private String query;
	private String reply;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; load reads the port back from getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			query = exchange.getRequestURI().getRawQuery();
			byte[] body = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Builds the request on the test server's port with an EmptyPointsRequest holding the device
	 * info. The parsed AdInfo is taken from the request's tag.
	 */
	private AdInfo load() throws RemoteException {
		GetPointsRequest request = new GetPointsRequest(new ContextConnectionFactory(RuntimeEnvironment.getApplication()));
		request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ti/ws/1/getAdInfo.php");
		EmptyPointsRequest params = new EmptyPointsRequest();
		params.setDeviceInfo(AppConfig.getInstance(RuntimeEnvironment.getApplication()));
		request.load(params);
		return (AdInfo) request.getTag();
	}

	@Test
	public void getSendsCiInQueryAndParsesPoints() throws Exception {
		reply = "{\"responseStatus\":200,\"responseData\":{\"amount\":7,\"hbDiffe\":3,\"hpDiffe\":0,\"hhDiffe\":1,"
				+ "\"showHint\":true},\"responseDetails\":\"\"}";
		AdInfo info = load();
		assertEquals("GET", method);
		// The query must be the single ci parameter with a non-empty value.
		assertTrue(query, query.matches("ci=[^&]+"));
		assertEquals(7, info.getAmount());
		assertEquals(3, info.getHideBannerDifference());
		assertTrue(info.isShowHint());
	}

	@Test
	public void errorStatusOfTheEnvelopeIsRemoteException() {
		reply = "{\"responseStatus\":403,\"responseData\":null,\"responseDetails\":\"denied\"}";
		try {
			load();
			fail();
		} catch (RemoteException e) {
			// The envelope's responseStatus and responseDetails come back as the exception's
			// status and message.
			assertEquals(403, e.getStatus());
			assertEquals("denied", e.getMessage());
		}
	}

	@Test
	public void nonJsonBodyIsRemoteException() {
		reply = "<html>busy</html>";
		try {
			load();
			fail();
		} catch (RemoteException e) {
			// A body that is not JSON is reported with status 40031 instead of the server's 200.
			assertEquals(40031, e.getStatus());
		}
	}
}
