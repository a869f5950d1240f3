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

    private NewsViewHolder(NewsListAdapter _owner) {
        owner = _owner;
    }

    /**
     * The byte parameter is ignored. It only gives code outside the class a way to reach the
     * private constructor.
     */
    NewsViewHolder(NewsListAdapter _owner, byte unused) {
        this(_owner);
    }

    TextView title;

    TextView date;

    ImageView flag;

}
