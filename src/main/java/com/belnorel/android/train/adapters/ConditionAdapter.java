/*
 * Adapts a list of ConditionItems owned by the caller to rows of the platform two-line layout. The
 * list is kept by reference, not copied.
 */
package com.belnorel.android.train.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists ConditionItems, each as its label over its value.
 */
public final class ConditionAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	private final List items;

	public ConditionAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		// Every element must be a ConditionItem or the cast throws. A recycled row is refilled
		// completely.
		ConditionItem item = (ConditionItem) items.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.getLabel());
		((TextView) row.findViewById(android.R.id.text2)).setText(item.getText());
		return row;
	}
}
