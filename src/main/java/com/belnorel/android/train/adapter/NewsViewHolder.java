/*
 * Caches the title, date and new-flag views of one news row. NewsListAdapter sets it as the row's
 * tag and reuses it on recycling.
 */
package com.belnorel.android.train.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 新闻视图持有者。
 * 
 * @see NewsListAdapter
 */
final class NewsViewHolder {

    /** 当前类的宿主 */
    final NewsListAdapter owner;

    NewsViewHolder(NewsListAdapter adapter) {
        owner = adapter;
    }

    TextView title;

    TextView date;

    ImageView flag;

}
