/*
 * Base adapter that keeps an unfiltered sourceList and a displayedList that rows are read from.
 * setSourceList points both at the same list. ListFilter, obtained through getFilter, later swaps
 * displayedList for a filtered copy, which is why both fields are package-visible.
 */
package com.belnorel.android.train.adapter;

import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

/**
 * 可过滤列表适配器.
 */
public abstract class FilterableListAdapter extends BaseAdapter implements Filterable {
    /** 全部列表. */
    List sourceList;
    /** 过滤后的列表. */
    List displayedList;
    /** 过滤器. */
    private Filter filter;

    public FilterableListAdapter(List items) {
        setSourceList(items);
    }

    /**
     * Any active filter is dropped here, because displayedList goes back to the full list.
     */
    public final void setSourceList(List items) {
        sourceList = items;
        displayedList = sourceList;
        if (displayedList != null && displayedList.size() > 0) {
            notifyDataSetChanged();
        } else {
            // 清空数据.
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return displayedList != null ? displayedList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and reused on later calls.
        if (filter == null) {
            filter = new ListFilter(this);
        }

        return filter;
    }

    @Override
    public Object getItem(int position) {
        return displayedList != null ? displayedList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
