/*
 * Shows the saved history of one query model in single-line rows, one row per entry's conditions.
 */
package com.belnorel.android.train.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnorel.android.train.model.FavoriteItem;
import com.belnorel.android.train.storage.HistoryStore;

import java.util.List;

/**
 * The history of one query model, newest first as the store gives it; each row shows the
 * conditions.
 */
public final class FavoritesAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	private final List<FavoriteItem> items;

	public FavoritesAdapter(Context context, String model) {
		this.inflater = LayoutInflater.from(context);
		// The list is read here once and never reloaded, so later changes to the store need a new
		// adapter.
		this.items = new HistoryStore(context).list(model);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, not stored record ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when one is given, otherwise inflates the platform one-line layout;
		// only text1 is set.
		View row = convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) row.findViewById(android.R.id.text1)).setText(items.get(position).getConditions());
		return row;
	}
}
