/*
 * Holds references to one train row's child views, including two icons and eleven seat pairs.
 * owner comes from the constructor; the other fields are package-private and assigned from outside
 * this class.
 */
package com.belnorel.android.train.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one station-to-station train row.
 */
final class TrainInfoViewHolder {
	final TrainInfoAdapter owner;

	TrainInfoViewHolder(TrainInfoAdapter _outer_) {
		owner = _outer_;
	}

	TextView trainCodeView;
	TextView departureStationView;
	TextView terminalView;
	TextView departureTimeView;
	TextView arriveTimeView;
	TextView throughTimeView;
	ImageView sectionStartIcon;
	ImageView sectionEndIcon;
	/**
	 * seatNText and seatNLayout pair by the same number N, from 1 to 11.
	 */
	TextView seat1Text, seat2Text, seat3Text, seat4Text, seat5Text, seat6Text, seat7Text,
			seat8Text, seat9Text, seat10Text, seat11Text;
	View seat1Layout, seat2Layout, seat3Layout, seat4Layout, seat5Layout, seat6Layout,
			seat7Layout, seat8Layout, seat9Layout, seat10Layout, seat11Layout;
}
