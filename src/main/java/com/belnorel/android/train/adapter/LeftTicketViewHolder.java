/*
 * Caches the seven text views of a remaining-ticket row. LeftTicketInfoAdapter stores it as the
 * row's tag, so recycled rows skip findViewById.
 */
package com.belnorel.android.train.adapter;

import android.widget.TextView;

final class LeftTicketViewHolder {
	final LeftTicketInfoAdapter owner;

	LeftTicketViewHolder(LeftTicketInfoAdapter _outer_) {
		owner = _outer_;
	}

	TextView trainCode;
	TextView sectionStart;
	TextView sectionStartTime;
	TextView sectionEnd;
	TextView sectionEndTime;
	TextView throughTime;
	TextView seatCount;
}
