/*
 * Displays transfer options, one TransferStation per row, from a list given at construction or
 * replaced by setItems. setItems notifies observers: it invalidates when the new list is null or
 * empty, and reports a change otherwise. getView inflates each row once with a
 * TransferListViewHolder tag holding ten text views. It writes the row's 1-based position into the
 * item, then shows that number with the station name, times, station counts and train counts.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.TransferStation;

import java.util.List;

public final class TransferListAdapter extends BaseAdapter {

    /**
     * Package-private, so classes in this package can read or swap the list without notification;
     * setItems is the path that notifies.
     */
    List items;

    private LayoutInflater inflater;

    private Context context;

    /**
     * The list is stored without notifying, and it is used as-is until setItems replaces it.
     */
    public TransferListAdapter(Context context, List items) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public final void setItems(List items) {
        this.items = items;
        // Example: an empty list invalidates, so attached views treat the data as no longer
        // available. A list of 3 reports a change and yields 3 rows.
        if ((items == null) || (items.size() <= 0)) {
            this.notifyDataSetInvalidated();
        } else {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating without a parent means the item layout's root layout_* attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.transfer_list_item, null);

            TransferListViewHolder viewHolder = new TransferListViewHolder(this);
            convertView.setTag(viewHolder);
            viewHolder.itemNo = (TextView) convertView.findViewById(R.id.tvItemNo);
            viewHolder.transferStation = (TextView) convertView.findViewById(R.id.tvTransferStation);
            viewHolder.transitBeforeTime = (TextView) convertView.findViewById(R.id.tvTransitBeforeTime);
            viewHolder.transitAfterTime = (TextView) convertView.findViewById(R.id.tvTransitAfterTime);
            viewHolder.totalTime = (TextView) convertView.findViewById(R.id.tvTotalTime);
            viewHolder.transitBeforeStationCount = (TextView) convertView.findViewById(R.id.tvTransitBeforeStationCount);
            viewHolder.transitAfterStationCount = (TextView) convertView.findViewById(R.id.tvTransitAfterStationCount);
            viewHolder.totalStationCount = (TextView) convertView.findViewById(R.id.tvTotalStationCount);
            viewHolder.transitBeforeTrainCount = (TextView) convertView.findViewById(R.id.tvTransitBeforeTrainCount);
            viewHolder.transitAfterTrainCount = (TextView) convertView.findViewById(R.id.tvTransitAfterTrainCount);
        }
        TransferStation station = (TransferStation) getItem(position);
        if (station != null) {
            // The index is written into the shared item on every bind, so it matches the current
            // position plus one. Row 0 shows "1", and a reordered list renumbers on the next bind.
            station.setIndex(position + 1);
            // The holder is read only inside the null check, so a null item leaves a recycled row
            // showing its old text.
            TransferListViewHolder viewHolder = (TransferListViewHolder) convertView.getTag();
            viewHolder.itemNo.setText(String.valueOf(station.getIndex()));
            viewHolder.transferStation.setText(station.getStationName());
            viewHolder.transitBeforeTime.setText(station.getBeforeTime());
            viewHolder.transitAfterTime.setText(station.getAfterTime());
            viewHolder.totalTime.setText(station.getTotalTime());
            viewHolder.transitBeforeStationCount.setText(station.getBeforeStationCount());
            viewHolder.transitAfterStationCount.setText(station.getAfterStationCount());
            viewHolder.totalStationCount.setText(station.getTotalStationCount());
            viewHolder.transitBeforeTrainCount.setText(station.getBeforeTrainCount());
            viewHolder.transitAfterTrainCount.setText(station.getAfterTrainCount());
        }

        return convertView;
    }
}
