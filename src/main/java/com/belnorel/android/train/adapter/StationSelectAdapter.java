/*
 * Plain list adapter over a fixed list of Station objects, one name per row, reusing rows through
 * a StationSelectHolder kept in each row's tag.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.Station;

import java.util.List;

public final class StationSelectAdapter extends BaseAdapter
{
	private Context context;

	private LayoutInflater inflater;

	private List stations;

	public StationSelectAdapter(Context context, List stations)
	{
		super();
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.stations = stations;
	}

	public final int getCount()
	{
		// The list passed to the constructor must be non-null, because it is used here without a
		// check.
		return stations.size();
	}

	public final Object getItem(int position)
	{
		return stations.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		StationSelectHolder holder;
		View v = convertView;
		if (v == null)
		{
			// Inflated with no parent, so layout parameters on the item's root are not applied.
			v = inflater.inflate(R.layout.station_select_list_item, null);
			holder = new StationSelectHolder(this);
			v.setTag(holder);

			holder.nameView = (TextView) v.findViewById(R.id.tvStationName);

		}
		else
		{
			holder = (StationSelectHolder) v.getTag();
		}

		final Station station = (Station) getItem(position);
		// Each entry is assumed to be a non-null Station.
		holder.nameView.setText(station.getName());

		return v;
	}
}
