/*
 * Lists passing trains, one TrainQueryItem per row, on top of FilterableListAdapter, which starts
 * with a null list and provides getItem. getView inflates and caches a PassTrainViewHolder for new
 * rows. When a route exists, it writes the route's train code and its origin–terminal pair. It
 * always writes the item's station and its arrival and departure times.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.R;
import com.belnorel.android.train.model.TrainQueryItem;
import com.belnorel.android.train.model.TrainRoute;

/**
 * 途径列车数据适配器。
 */
public final class PassTrainInfoAdapter extends FilterableListAdapter {

	private Context context;

	private LayoutInflater inflater;

	public PassTrainInfoAdapter(Context context) {
		// The superclass starts with a null list.
		super(null);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		PassTrainViewHolder viewHolder = null;
		// The item is fetched before the view is prepared and is used below without a null check,
		// so every position must hold a non-null item.
		TrainQueryItem data = (TrainQueryItem) getItem(position);
		if (convertView == null) {
			viewHolder = new PassTrainViewHolder(this);
			convertView = inflater.inflate(R.layout.pass_train_info_list_item,
					null);
			viewHolder.trainCode = (TextView) convertView
					.findViewById(R.id.tvTrainCode);
			viewHolder.station = (TextView) convertView
					.findViewById(R.id.tvStation);
			viewHolder.passStation = (TextView) convertView
					.findViewById(R.id.tvPassStation);
			viewHolder.departureTime = (TextView) convertView
					.findViewById(R.id.tvPeroidDepartureTime);
			viewHolder.arriveTime = (TextView) convertView
					.findViewById(R.id.tvPeroidArriveTime);

			DebugLog.debug(getClass().getSimpleName(), "getView() the position:"
					+ position);

			if (convertView != null) {
				convertView.setTag(viewHolder);
			}
		}
		if (convertView != null) {
			viewHolder = (PassTrainViewHolder) convertView.getTag();
		}

		TrainRoute route = data.getRoute();
		// Without a route, the trainCode and station views keep whatever a recycled row last
		// showed.
		if (route != null) {
			String rowText = route.getCode();
			viewHolder.trainCode.setText(rowText);
			// %2$s-%3$s prints only the origin and terminal; the code, the first argument, is
			// passed but not printed. Example: origin A and terminal B give "A-B".
			String stationStr = String.format("%2$s-%3$s",
					route.getCode(), route.getOrigin(), route
							.getTerminal());
			viewHolder.station.setText(stationStr);
		}
		viewHolder.passStation.setText(data.station);
		viewHolder.arriveTime.setText(data.arrivalTime);
		viewHolder.departureTime.setText(data.departureTime);
		return convertView;
	}

}
