/*
 * Holds one station row's name view and its adapter, stored in the row's tag.
 */
package com.belnorel.android.train.adapter;

import android.widget.TextView;

final class StationSelectHolder
{
	final StationSelectAdapter adapter;

	TextView nameView;

	StationSelectHolder(StationSelectAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
