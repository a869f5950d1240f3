/*
 * Checks that MapSearchParser turns a local-search JSON reply into SeatAvailability places. It
 * takes the name from titleNoFormatting, the address from the second address line, and the first
 * phone number. A page that is not JSON yields an empty list.
 */
package com.belnorel.android.train.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.belnorel.android.train.model.SeatAvailability;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Config swaps in the plain Application, so the parser runs without the app's own Application
 * setup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapSearchParserTest {

	@Test
	public void parsesLocalSearchReply() {
		List places = (List) new MapSearchParser().parse("{\"responseStatus\":200,\"responseData\":{\"results\":[{"
				+ "\"titleNoFormatting\":\"火车票代售点\",\"city\":\"北京\",\"region\":\"北京市\",\"lat\":\"39.9\","
				+ "\"lng\":\"116.4\",\"addressLines\":[\"中国\",\"东城区1号\"],\"phoneNumbers\":[{\"number\":\"010-1\"}]}]}}");
		SeatAvailability place = (SeatAvailability) places.get(0);
		assertEquals("火车票代售点", place.name);
		assertEquals("东城区1号", place.address);
		assertEquals("010-1", place.getPhone());
		assertEquals("39.9", place.getLat());
		// A non-JSON page gives an empty list rather than null or a RemoteException.
		assertTrue(((List) new MapSearchParser().parse("<html>")).isEmpty());
	}
}
