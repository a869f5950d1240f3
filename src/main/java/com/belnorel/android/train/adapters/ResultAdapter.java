/*
 * Shows ResultRows in two view types. Type 1 rows are drawn by a one-row TrainInfoAdapter and all
 * other rows as a single-line title. setItems replaces the whole list and refreshes; before the
 * first call the list is empty.
 */
package com.belnorel.android.train.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnorel.android.train.adapter.TrainInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists ResultRows: a title row shows its title, a train row the train as the schedule screen's
 * list shows it.
 */
public final class ResultAdapter extends BaseAdapter {

	private final Context context;

	private List items = new ArrayList();

	public ResultAdapter(Context context) {
		this.context = context;
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// The row type is also the view type, so it must be 0 or 1 to stay below getViewTypeCount.
		return ((ResultRow) items.get(position)).getType();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ResultRow row = (ResultRow) items.get(position);
		if (row.getType() == 1) {
			// Because the view types are separate, any convertView passed here came from a type 1
			// row, so the throwaway adapter gets back a row of its own kind.
			return new TrainInfoAdapter(context, Collections.singletonList(row.getTrainInfo()))
					.getView(0, convertView, parent);
		}
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(row.getTitle());
		return view;
	}
}
