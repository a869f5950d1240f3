/*
 * Holds references to one stop row's child views. owner is set by the constructor; every other
 * field is package-private and assigned from outside this class.
 */
package com.belnorel.android.train.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Child views of one stop row of a train number.
 */
final class StationViewHolder {
	final TrainStationsAdapter owner;

	StationViewHolder(TrainStationsAdapter _outer_) {
		owner = _outer_;
	}

	View stationTypeView;
	TextView itemNoView;
	TextView stationNameView;
	TextView trainCodeView;
	TextView arrivalTimeView;
	TextView departureTimeView;
	TextView throughTimeView;
	View seatContainerView;
	/**
	 * seatNText and seatNLayout pair by the same number N, from 1 to 11.
	 */
	TextView seat1Text, seat2Text, seat3Text, seat4Text, seat5Text, seat6Text, seat7Text,
			seat8Text, seat9Text, seat10Text, seat11Text;
	View seat1Layout, seat2Layout, seat3Layout, seat4Layout, seat5Layout, seat6Layout,
			seat7Layout, seat8Layout, seat9Layout, seat10Layout, seat11Layout;
}
