/*
 * Drop-down adapter for train-code suggestions. Each row shows a code and its origin-terminal pair
 * from filteredItems. TrainCodeFilter fills that list with store search results, or setTrains sets
 * it directly. getItem returns the code string, not the TrainNumberCode.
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

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.TrainNumberCode;

import java.util.List;

public class TrainCodeAdapter extends BaseAdapter implements Filterable {
	private static final String TAG = TrainCodeAdapter.class.getSimpleName();
	
	Context context;
	private LayoutInflater inflater;
	
	private List items;
	/**
	 * Package-visible so TrainCodeFilter can replace it. A null list means no rows.
	 */
	List filteredItems;
	private TrainCodeFilter filter;
	
	public TrainCodeAdapter(Context context){
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = null;
	}

	/**
	 * Shows the given train codes, as a finished search shows its matches.
	 */
	public final void setTrains(List trains) {
		filteredItems = trains;
		// Always notifies changed, even for an empty or null list, unlike the filter's
		// empty-result path.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return filteredItems == null ? 0 : filteredItems.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new TrainCodeFilter(this);
		}
		
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return (filteredItems == null ? null : (TrainNumberCode)filteredItems.get(position)).getCode();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated with parent and false, so layout params come from the parent without
			// attaching the row.
			view = inflater.inflate(R.layout.train_code_drop_list_item_view, parent, false);
		}
		
		// 设置数据.
		if (filteredItems != null) {
			TextView codeView = (TextView)view.findViewById(R.id.tvCode);
			TextView stationView = (TextView)view.findViewById(R.id.tvStation);
			TrainNumberCode code = (TrainNumberCode)filteredItems.get(position);
			
			codeView.setText(code.getCode());
			// Produces a leading space, then origin and terminal joined by " - ". For example,
			// origin A and terminal B give " A - B".
			String value = " " + code.getOrigin() + " - " + code.getTerminal();
			stationView.setText(value);
		}
		
		return view;
	}
}
