/*
 * Holds the ten text views of one transfer row, with before, after and total figures side by side.
 * owner comes from the constructor and the rest are assigned from outside.
 */
package com.belnorel.android.train.adapter;

import android.widget.TextView;

/**
 * Child views of one transfer-station row.
 */
final class TransferListViewHolder {
	final TransferListAdapter owner;

	TransferListViewHolder(TransferListAdapter _outer_) {
		owner = _outer_;
	}

	TextView itemNo;
	TextView transferStation;
	TextView transitBeforeTime;
	TextView transitAfterTime;
	TextView totalTime;
	TextView transitBeforeStationCount;
	TextView transitAfterStationCount;
	TextView totalStationCount;
	TextView transitBeforeTrainCount;
	TextView transitAfterTrainCount;
}
