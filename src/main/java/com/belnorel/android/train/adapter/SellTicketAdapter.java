/*
 * Shows a caller-supplied list of SeatAvailability objects, one row each with name, address,
 * opening hours and window count. The list is kept by reference, and the adapter never notifies
 * changes itself. getView inflates a row once, hides its phone number view at that point and
 * caches the views in a SellTicketViewHolder tag. It then rebinds the text on every call.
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

import java.util.List;

public final class SellTicketAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List items;

    public SellTicketAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        View row = convertView;
        SellTicketViewHolder holder = null;
        if (row == null) {
            // Inflating against parent with attachToRoot false keeps the root layout params from
            // the XML, while leaving attachment to the list.
            row = inflater.inflate(R.layout.sell_ticket_list_item, parent, false);
            holder = new SellTicketViewHolder(this);
            holder.name = (TextView) row.findViewById(R.id.tvName);
            holder.address = (TextView) row.findViewById(R.id.tvAddress);
            holder.time = (TextView) row.findViewById(R.id.tvTime);
            holder.count = (TextView) row.findViewById(R.id.tvCount);
            holder.phoneNumber = (TextView) row.findViewById(R.id.tvPhoneNumber);
            // The phone view is hidden once, at inflation, and no bind step shows it again, so
            // recycled rows keep it hidden.
            holder.phoneNumber.setVisibility(View.GONE);
            row.setTag(holder);
        } else {
            holder = (SellTicketViewHolder) row.getTag();
        }

        SeatAvailability data = ((SeatAvailability) getItem(position));
        // A null item leaves the recycled row's previous text in place.
        if (data != null) {
            String name = data.name;
            String address = data.address;

            // The labels are joined by string concatenation, so a null field shows as "null".
            // Example: hours "8:00-18:00" gives "营业时间:8:00-18:00".
            String time = "营业时间:" + data.hours;
            String count = "窗口数量:" + data.windows;

            holder.name.setText(name);
            holder.address.setText(address);
            holder.time.setText(time);
            holder.count.setText(count);
        }

        return row;
    }
}
