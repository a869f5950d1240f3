/*
 * Groups four text views and a button for one row, tied to the FavoriteAdapter given at
 * construction.
 */
package com.belnorel.android.train.adapter;

import android.widget.Button;
import android.widget.TextView;

final class TransferViewHolder {
	final FavoriteAdapter owner;

	TransferViewHolder(FavoriteAdapter _outer_) {
		owner = _outer_;
	}

	TextView title;
	TextView subtitle;
	TextView detail;
	TextView extra;
	Button button;

}
