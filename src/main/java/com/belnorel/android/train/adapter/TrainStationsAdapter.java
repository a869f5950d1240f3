/*
 * Lists the stops of one train. Each row shows a row number, station, code, arrival, departure and
 * duration, and every row except the first also shows eleven seat prices. The constructor decides
 * once which seat columns appear by scanning all stops: a column is shown only if at least one
 * stop has a real price for it. Every column is hidden when showSeats is false. The first, middle
 * and last rows get distinct station icons.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.StopTime;

import java.util.HashMap;
import java.util.List;

public class TrainStationsAdapter extends BaseAdapter {

    private static final String TAG = TrainStationsAdapter.class.getSimpleName();

    private Context context;
	private LayoutInflater inflater;
	private List items;

    // 席别列表是否可显示
    private boolean showSeats;
    // 当前显示的席别
    private HashMap seatVisibility = new HashMap();
	
	public TrainStationsAdapter(Context context, List items) {
        // Seat columns are enabled by default.
        this(context, items, true);
	}

    public TrainStationsAdapter(Context context, List items, boolean showSeats) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.showSeats = showSeats;

        // 根据查询结果确定可显示的席别.
        initSeatVisibility();
	}

    /**
     * 席别列表关联项数据
     *
     * @param key 当前键值
     * @param seatPrice 当前价格
     */
    private void markSeatAvailable(String key, String seatPrice) {
        // A price counts when it is non-null, non-empty and not "--". Once a key is present, later
        // stops cannot change it.
        if (!seatVisibility.containsKey(key) &&
            seatPrice != null && seatPrice.length() > 0 && !"--".equals(seatPrice)) {
            seatVisibility.put(key, true);
        }
    }

    /**
     * 应用席别(是否显示)
     *
     * @param key 当前键值
     * @param seatLayout 席别关联项组件
     */
    private void applySeatVisibility(String key, View seatLayout) {
        if (seatLayout != null) {
            // A missing key gives GONE, so any column never marked stays hidden.
            int visible = seatVisibility.containsKey(key) ?
                    ((Boolean)seatVisibility.get(key) ? View.VISIBLE : View.GONE) : View.GONE;
            seatLayout.setVisibility(visible);
        }
    }

    private void initSeatVisibility() {
        // 无数据或不显示席别时跳过.
        if (items == null || !showSeats) {
            return;
        }
        
        // Items must be StopTime. Example: if only the third stop has a non-empty hard-seat price,
        // stea2 is marked and that column shows on every row.
        for (Object item : items) {
            StopTime station = (StopTime)item;

            // 判断席别是否可显示
            markSeatAvailable("stea1", station.getSoftSeatPrice());
            markSeatAvailable("stea2", station.getHardSeatPrice());
            markSeatAvailable("stea3", station.getSoftSleeperPrice());
            markSeatAvailable("stea4", station.getHardSleeperPrice());
            markSeatAvailable("stea5", station.getNoSeatPrice());
            markSeatAvailable("stea6", station.getBusinessPrice());
            markSeatAvailable("stea7", station.getFirstClassPrice());
            markSeatAvailable("stea8", station.getSecondClassPrice());
            markSeatAvailable("stea9", station.getSpecialPrice());
            markSeatAvailable("stea10", station.getDinerPrice());
            markSeatAvailable("stea11", station.getStandingPrice());
        }
    }

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		StationViewHolder holder = null;
		if (view == null) {
			// Only new rows reach this block. Recycled rows keep the column visibility set when
			// they were created, which stays valid because the map does not change after
			// construction.
			view = inflater.inflate(R.layout.train_number_stations_list_item, parent, false);
			holder = new StationViewHolder(this);
			// attatch
			holder.stationTypeView = view.findViewById(R.id.numberStationType);
			holder.itemNoView = (TextView)view.findViewById(R.id.tvItemNo);
			holder.stationNameView = (TextView)view.findViewById(R.id.tvStationName);
			holder.trainCodeView = (TextView)view.findViewById(R.id.tvTrainCode);
			holder.arrivalTimeView = (TextView)view.findViewById(R.id.tvArrivalTime);
			holder.departureTimeView = (TextView)view.findViewById(R.id.tvDepartureTime);
			holder.throughTimeView = (TextView)view.findViewById(R.id.tvThroughTime);
			holder.seatContainerView = view.findViewById(R.id.llaySeatContainer);
			holder.seat1Text = (TextView)view.findViewById(R.id.tvSeat1);
			holder.seat2Text = (TextView)view.findViewById(R.id.tvSeat2);
			holder.seat3Text = (TextView)view.findViewById(R.id.tvSeat3);
			holder.seat4Text = (TextView)view.findViewById(R.id.tvSeat4);
			holder.seat5Text = (TextView)view.findViewById(R.id.tvSeat5);
			holder.seat6Text = (TextView)view.findViewById(R.id.tvSeat6);
			holder.seat7Text = (TextView)view.findViewById(R.id.tvSeat7);
			holder.seat8Text = (TextView)view.findViewById(R.id.tvSeat8);
			holder.seat9Text = (TextView)view.findViewById(R.id.tvSeat9);
			holder.seat10Text = (TextView)view.findViewById(R.id.tvSeat10);
			holder.seat11Text = (TextView)view.findViewById(R.id.tvSeat11);
            holder.seat1Layout = view.findViewById(R.id.laySeat1);
            holder.seat2Layout = view.findViewById(R.id.laySeat2);
            holder.seat3Layout = view.findViewById(R.id.laySeat3);
            holder.seat4Layout = view.findViewById(R.id.laySeat4);
            holder.seat5Layout = view.findViewById(R.id.laySeat5);
            holder.seat6Layout = view.findViewById(R.id.laySeat6);
            holder.seat7Layout = view.findViewById(R.id.laySeat7);
            holder.seat8Layout = view.findViewById(R.id.laySeat8);
            holder.seat9Layout = view.findViewById(R.id.laySeat9);
            holder.seat10Layout = view.findViewById(R.id.laySeat10);
            holder.seat11Layout = view.findViewById(R.id.laySeat11);
            // 席别显隐处理
            applySeatVisibility("stea1", holder.seat1Layout);
            applySeatVisibility("stea2", holder.seat2Layout);
            applySeatVisibility("stea3", holder.seat3Layout);
            applySeatVisibility("stea4", holder.seat4Layout);
            applySeatVisibility("stea5", holder.seat5Layout);
            applySeatVisibility("stea6", holder.seat6Layout);
            applySeatVisibility("stea7", holder.seat7Layout);
            applySeatVisibility("stea8", holder.seat8Layout);
            applySeatVisibility("stea9", holder.seat9Layout);
            applySeatVisibility("stea10", holder.seat10Layout);
            applySeatVisibility("stea11", holder.seat11Layout);

			view.setTag(holder);
		}
		
		// 绑定数据.
		holder = (StationViewHolder)view.getTag();

		// 下面这段代码用于为车次终点添加终点icon
		int firstIndex = 0; // 起点下标
		// The last index is the count minus one. Example: 5 stops give a first index of 0 and a
		// last index of 4.
		int lastIndex = getCount(); // 站点数
		--lastIndex; // 终点下标

		// The first stop hides the seat price container.
		if (position == firstIndex) {
			holder.seatContainerView.setVisibility(View.GONE);
		} else {
			holder.seatContainerView.setVisibility(View.VISIBLE);
		}
		
		// 给车次起点/终点添加icon
		if (position == firstIndex) {
			holder.stationTypeView.setBackgroundResource(R.drawable.number_station_origin);
		} else if (position < lastIndex) {
			holder.stationTypeView.setBackgroundResource(R.drawable.number_station_middle);
		} else {
			holder.stationTypeView.setBackgroundResource(R.drawable.number_station_terminal);
		}
		
		// Reads items directly. getView is only reached when getCount is above 0, which means
		// items is non-null here.
		StopTime s = (StopTime)items.get(position);
		// Shows the stop's own index, not position plus one.
		holder.itemNoView.setText(String.valueOf(s.getIndex()));
		holder.stationNameView.setText(s.getStationName());
		holder.trainCodeView.setText(s.getTrainCode());
		holder.arrivalTimeView.setText(s.getArrivalTime());
		holder.departureTimeView.setText(s.getDepartureTime());
		holder.throughTimeView.setText(s.getThroughTime());
		
		// Prices are written to every row, even when their column is hidden.
		holder.seat1Text.setText(s.getSoftSeatPrice());
		holder.seat2Text.setText(s.getHardSeatPrice());
		holder.seat3Text.setText(s.getSoftSleeperPrice());
		holder.seat4Text.setText(s.getHardSleeperPrice());
		holder.seat5Text.setText(s.getNoSeatPrice());
		holder.seat6Text.setText(s.getBusinessPrice());
		holder.seat7Text.setText(s.getFirstClassPrice());
		holder.seat8Text.setText(s.getSecondClassPrice());
		holder.seat9Text.setText(s.getSpecialPrice());
		holder.seat10Text.setText(s.getDinerPrice());
		holder.seat11Text.setText(s.getStandingPrice());
        
		return view;
	}

}
