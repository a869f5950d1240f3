/*
 * Caches the five text views of a passing-train row; PassTrainInfoAdapter stores it as the row's
 * tag.
 */
package com.belnorel.android.train.adapter;

import android.widget.TextView;

final class PassTrainViewHolder {
	final PassTrainInfoAdapter owner;

	PassTrainViewHolder(PassTrainInfoAdapter _outer_) {
		owner = _outer_;
	}

	TextView trainCode;
	TextView station;
	TextView passStation;
	TextView arriveTime;
	TextView departureTime;
}
