/*
 * Closes the dialog it is attached to and does nothing else; the plain result list uses it as the
 * cancel button of its map prompt.
 */
package com.belnorel.android.train.sellTicket;

import android.content.DialogInterface;

final class DismissDialClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SellTicketQueryResultShow show;

	DismissDialClickListener(SellTicketQueryResultShow sellTicketQueryResultShow) {
		show = sellTicketQueryResultShow;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
