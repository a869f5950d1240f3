/*
 * Drop-down adapter for station suggestions: it owns a lazily created StationFilter, and that
 * filter replaces the stations list after each search. Rows show a station's initials and name.
 * getItem returns only the station name, while getView reads Station objects from the same list.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.R;
import com.belnorel.android.train.model.Station;

import java.util.List;

public final class StationDropAdapter extends BaseAdapter implements Filterable
{
	Context context;

	private StationFilter filter;

	/**
	 * Null until a result is published; each result replaces the list, and a result without values
	 * sets it back to null.
	 */
	List stations;

	private LayoutInflater inflater;

	final String tag = getClass().getSimpleName();

	public StationDropAdapter(Context context)
	{
		super();

		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getCount()
	{
		return stations == null ? 0 : stations.size();
	}

	public final Filter getFilter()
	{
		// One filter per adapter, built on first request and reused afterwards.
		if (filter == null)
		{
			filter = new StationFilter(this);
			DebugLog.debug(tag, "getFilter(): Create new filter!");
		}
		return filter;
	}

	public final Object getItem(int position)
	{
		return stations == null ? null : ((Station) stations.get(position)).getName();
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.station_name_drop_list_item_view,
					parent, false);
		}
		final TextView initialsView = (TextView) convertView
				.findViewById(R.id.tvStationInitials);
		final TextView stationName = (TextView) convertView.findViewById(R.id.tvStationName);
		final Station station = (Station) stations.get(position);

		String initials = "";
		String name = "";

		// A null entry shows empty initials and name rather than leaving recycled text in the row.
		if (station != null)
		{
			initials = station.getInitials();
			name = station.getName();
		}
		initialsView.setText(initials);

		stationName.setText(name);

		return convertView;
	}
}
