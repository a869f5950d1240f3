/*
 * Accumulating adapter for news items stored as TransferInfo objects. addNews appends each batch
 * to an internal list, created on the first call, and notifies observers; nothing here removes
 * items. getView inflates a row once and caches its title, date and flag views in a NewsViewHolder
 * tag. It then binds the title, the source-and-date text and the visibility of the new-item flag.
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
import com.belnorel.android.train.model.TransferInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示资讯信息列表。
 */

public final class NewsListAdapter extends BaseAdapter {

    /**
     * Stays null until the first addNews, and getCount reports 0 until then.
     */
    private List news;

    private LayoutInflater inflater;

    /**
     * 构造器。
     * 
     * @param ctx
     *            应用上下文
     */
    public NewsListAdapter(Context ctx) {
        // Only the inflater is kept; the context itself is not stored.
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void addNews(List list) {
        if (news == null) {
            news = new ArrayList();
        }
        // list must be non-null, since addAll on a null collection throws NullPointerException.
        // Its elements are added into the internal list, so later changes to list itself are not
        // seen.
        news.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return news == null ? 0 : news.size();
    }

    @Override
    public final Object getItem(int position) {
        return news == null ? null : news.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating without a parent means the item layout's root layout_* attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.news_list_item, null);
            viewHolder = new NewsViewHolder(this);
            convertView.setTag(viewHolder);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.flag = (ImageView) convertView.findViewById(R.id.ivIsNews);
        } else {
            viewHolder = (NewsViewHolder) convertView.getTag();
        }
        TransferInfo info = (TransferInfo) getItem(position);
        if (info != null) {
            String source = info.getSource();
            String title = info.getTitle();
            String date = info.getDate();
            boolean isNew = info.isNew();

            // Source followed by the date in brackets, for example "X(Y)". A null part is appended as
            // "null".
            String sourceAndDate = new StringBuilder().append(source).append("(").append(date).append(")").toString();
            // The title view gets the title, and the bracketed text goes to the date view.
            viewHolder.title.setText(title);
            viewHolder.date.setText(sourceAndDate);
            if (isNew){
                viewHolder.flag.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the flag's space reserved, so the row layout
                // does not shift between new and old items.
                viewHolder.flag.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
