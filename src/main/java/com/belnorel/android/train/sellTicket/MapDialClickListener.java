/*
 * Handles the "view map" button of the contact dialog: it builds a map search URL from the place's
 * address text, country and coordinates and opens it with an ACTION_VIEW intent through the result
 * activity.
 */
package com.belnorel.android.train.sellTicket;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.model.SeatAvailability;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class MapDialClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SellTicketQueryGoogleResultShow show;

	/**
	 * Address built by the item-click handler from region, city and street, read only when the
	 * button is pressed.
	 */
	private final StringBuffer addressBuffer;

	private final SeatAvailability item;

	MapDialClickListener(
			SellTicketQueryGoogleResultShow sellTicketQueryResultShow, StringBuffer buffer,
			SeatAvailability seatAvailability) {
		show = sellTicketQueryResultShow;
		addressBuffer = buffer;
		item = seatAvailability;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String url = "http://ditu.google.com/maps?hl=zh_CN&gl=CN&q=";
		String token = "";
		try {
			// If UTF-8 encoding throws, the token stays empty and the query holds only the country
			// and coordinates.
			token = URLEncoder.encode(addressBuffer.toString(), "UTF-8");
			DebugLog.debug("GoogleSellTicketQueryResultShow", "map query:"
					+ addressBuffer.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Example: address "AB", country "CN", lat 39.9 and lng 116.4 give
		// ...&q=AB,+CN+@39.9,116.4.
		url = url + token + ",+" + item.getCountry() + "+@"
				+ item.getLat() + "," + item.getLng();

		if (url != null && url.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			show.startActivity(intent);
		}
	}
}
