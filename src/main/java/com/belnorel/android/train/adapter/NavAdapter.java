/*
 * List adapter over a caller-supplied list of NavItem objects, each shown as an icon plus a label.
 * The list is kept by reference and is not copied, and nothing here notifies observers, so the
 * caller owns any change to it. getView inflates a row once and caches its views in a
 * NavViewHolder tag. It then rebinds the icon and label on every call.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorel.android.train.R;

import java.util.List;

/**
 * 导航栏列表适配器。
 * 
 * @see com.belnorel.android.train.adapter.NavItem
 */
public final class NavAdapter extends BaseAdapter {

    private List items;

    private Context context;

    private LayoutInflater inflater;

    /**
     * 构造器。
     * 
     * @param ctx
     *            上下文
     * @param i
     *            NavItem集合
     */
    public NavAdapter(Context ctx, List i) {
        super();
        this.items = i;
        this.context = ctx;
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        NavViewHolder holder = null;
        if (row == null) {
            // Inflating against parent with attachToRoot false keeps the root layout params from
            // the XML, while leaving attachment to the list.
            row = inflater.inflate(R.layout.nav_item, parent, false);
            holder = new NavViewHolder(this);
            holder.icon = (ImageView) row.findViewById(R.id.imNavImage);
            holder.label = (TextView) row.findViewById(R.id.tvNavText);
            row.setTag(holder);
        }
        holder = (NavViewHolder) row.getTag();
        NavItem item = (NavItem) getItem(position);
        // A null item leaves the recycled row's previous icon and label in place.
        if (item != null) {
            holder.icon.setImageResource(item.getIconRes());
            holder.label.setText(item.getLabel());
        }

        return row;
    }

}
