/*
 * Handles the "call" button of the contact dialog by opening a tel: URI for the place's phone
 * number through the result activity.
 */
package com.belnorel.android.train.sellTicket;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belnorel.android.train.model.SeatAvailability;

final class PhoneDialClickListener implements
		android.content.DialogInterface.OnClickListener {
	final SellTicketQueryGoogleResultShow show;

	private final SeatAvailability item;

	PhoneDialClickListener(
			SellTicketQueryGoogleResultShow resultShow,
			SeatAvailability seatAvailability) {
		show = resultShow;
		item = seatAvailability;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String phoneNumber = item.getPhone();
		// A null or empty number starts no activity.
		if (phoneNumber != null && phoneNumber.length() > 0) {
			// 拨号
			Intent dial = new Intent(Intent.ACTION_VIEW, Uri
					.parse("tel:" + phoneNumber));
			show.startActivity(dial);
		}
	}
}
