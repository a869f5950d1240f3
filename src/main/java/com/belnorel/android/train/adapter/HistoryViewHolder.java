/*
 * Caches a history row's icon, text and delete-button views, stored as the row's tag so recycled
 * rows skip the lookups.
 */
package com.belnorel.android.train.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder {

	final JourneyHistoryAdapter owner;

	HistoryViewHolder(JourneyHistoryAdapter adapter) {
		owner = adapter;
	}

	ImageView icon;
	TextView text;
	Button button;
}
