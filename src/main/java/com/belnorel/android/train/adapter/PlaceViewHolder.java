/*
 * Holds one place row's three text views and its adapter, stored in the row's tag.
 */
package com.belnorel.android.train.adapter;

import android.widget.TextView;

final class PlaceViewHolder
{
	TextView nameView;

	TextView addressView;

	TextView phoneView;

	final PlaceListAdapter adapter;

	PlaceViewHolder(PlaceListAdapter adapter)
	{
		this.adapter = adapter;
	}

}
