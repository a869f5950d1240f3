/*
 * Handles the confirm button of the plain result list's map prompt. It picks a search term from
 * the row's name or address, URL-encodes it as UTF-8 and opens a map search URL with an
 * ACTION_VIEW intent through the result activity.
 */
package com.belnorel.android.train.sellTicket;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.model.SeatAvailability;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ShowOnMapClickListener implements
		android.content.DialogInterface.OnClickListener {
	/**
	 * Activity used only to start the map intent.
	 */
	final SellTicketQueryResultShow show;
	private final SeatAvailability item;

	ShowOnMapClickListener(SellTicketQueryResultShow sellTicketQueryResultShow,
			SeatAvailability seatAvailability) {
		show = sellTicketQueryResultShow;
		item = seatAvailability;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String url = "http://ditu.google.com/maps?hl=zh_CN&gl=CN&q=";
		// Falls back to the address when the name is null or blank. If both are missing, the map
		// opens with an empty q.
		String query = item.name;
		if (query == null || "".equals(query.trim()))
			query = item.address;
		if (query == null)
			query = "";

		String token = "";
		try {
			// Example: the term "A B" encodes to "A+B", giving ...&q=A+B. If encoding throws, the
			// token stays empty.
			token = URLEncoder.encode(query, "UTF-8");
			DebugLog.debug("SellTicketQueryResultShow", "map query:" + query);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// No country or coordinates are added, unlike the contact dialog's map link, so the map
		// searches by text only.
		url = url + token;

		if (url != null && url.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			show.startActivity(intent);
		}
	}

}
