/*
 * Backs a list of places, each row showing a name, a joined address and a phone number taken from
 * SeatAvailability items. Rows are inflated once and then recycled, with a PlaceViewHolder stored
 * in the row's tag so the three text views are looked up only on inflation. The item list can
 * start null and grows through addItems, which refreshes the list view.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.SeatAvailability;

import java.util.ArrayList;
import java.util.List;

public final class PlaceListAdapter extends BaseAdapter
{

	private Context context;

	private LayoutInflater inflater;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SeatAvailability place = (SeatAvailability) getItem(position);

		PlaceViewHolder viewHolder;
		// A recycled row already carries its holder in the tag, so findViewById runs only for
		// newly inflated rows.
		if (convertView == null)
		{

			// inflate new view and setup view holder
			convertView = inflater.inflate(R.layout.sell_ticket_google_list_item, parent,
					false);
			viewHolder = new PlaceViewHolder(this);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.addressView = (TextView) convertView.findViewById(R.id.tvAddress);
			viewHolder.phoneView = (TextView) convertView.findViewById(R.id.tvPhoneNumber);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (PlaceViewHolder) convertView.getTag();
		}

		// update view holder with new text
		if (place != null)
		{
			String name = place.name;
			// Region, city and street address are joined with no separator, and null ones are skipped. With
			// all three null the second line is empty.
			String address = "";
			if (place.getRegion() != null)
			{
				address += place.getRegion();
			}
			if (place.getCity() != null)
			{
				address += place.getCity();
			}
			if (place.getStreetAddress() != null)
			{
				address += place.getStreetAddress();
			}

			String phoneNumber = place.getPhone();
			viewHolder.nameView.setText(name);
			viewHolder.addressView.setText(address);
			viewHolder.phoneView.setText(phoneNumber);

		}
		// When the item is null, a recycled row is returned unchanged and still shows its earlier
		// text.
		return convertView;
	}

	public PlaceListAdapter(Context context, List items)
	{
		super();
		this.context = context;
		// The list is stored as given, so addItems appends into the caller's own list.
		this.items = items;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private List items;

	public void addItems(List items)
	{
		if (this.items == null)
		{
			// Created only when the adapter was built with a null list.
			this.items = new ArrayList();
		}
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position)
	{
		// Returns null when no list exists; an out-of-range position throws from the list.
		return items == null ? null : items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

}
