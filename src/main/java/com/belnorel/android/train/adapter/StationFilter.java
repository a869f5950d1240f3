/*
 * Searches the station store for the typed text and hands the resulting list to the drop-down
 * adapter. Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
 * the adapter's list is changed only on the UI thread.
 */
package com.belnorel.android.train.adapter;

import android.widget.Filter;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.store.StationStore;

import java.util.List;

final class StationFilter extends Filter
{
	final StationDropAdapter adapter;

	private StationStore stationDb;

	StationFilter(StationDropAdapter adapter)
	{
		super();
		this.adapter = adapter;
		stationDb = new StationStore(adapter.context);
	}

	@Override
	protected final FilterResults performFiltering(CharSequence key)
	{
		DebugLog.debug(adapter.tag, String.format("performFiltering(%s)", key));
		FilterResults results = new FilterResults();
		String keyString = key == null ? null : key.toString().trim().toLowerCase();
		// A key of lowercase letters only selects an initials search: "bj" searches initials, "b"
		// is too short and yields no values, and anything else, including an empty key, searches
		// by name prefix.
		boolean searchInitials = keyString == null || keyString.length() <= 0 ? false
				: keyString.matches("^[a-z]+$");
		if (key != null)
		{

			List values = null;
			if (searchInitials)
			{
				if (keyString.length() >= 2)
				{
					stationDb = new StationStore(adapter.context);
					values = stationDb.searchStationsByInitials(keyString);
				}
			}
			else
			{
				stationDb = new StationStore(adapter.context);
				values = stationDb.searchStationsByNamePrefix(keyString);
			}

			results.values = values;
			results.count = values == null ? 0 : values.size();
		}

		return results;
	}

	@Override
	protected final void publishResults(CharSequence key, FilterResults results)
	{
		adapter.stations = (List) results.values;

		// A non-empty result redraws the list; an empty one marks the data invalid.
		if (results.count > 0)
		{
			adapter.notifyDataSetChanged();
		}
		else
		{
			adapter.notifyDataSetInvalidated();
		}
		int count = results == null ? 0 : results.count;
		DebugLog.debug(adapter.tag, String.format("publishResults(%s, %d)", key, count));
	}
}
