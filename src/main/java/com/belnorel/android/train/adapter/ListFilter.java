/*
 * Filters a FilterableListAdapter by train type. The constraint is parsed into a TrainTypeFilter
 * and turned into a regex on the first letter of each route code; matching items from sourceList
 * become the adapter's displayedList. Under android.widget.Filter, performFiltering runs off the
 * UI thread and publishResults applies the result on the UI thread. Items in the source list must
 * implement RouteProvider.
 */
package com.belnorel.android.train.adapter;

import android.widget.Filter;

import com.belnorel.android.train.model.RouteProvider;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainTypeFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ListFilter extends Filter {

    final FilterableListAdapter adapter;

    ListFilter(FilterableListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Builds a character class anchored at the start of the code. Example: with high-speed and K
     * selected and the other-train flag off, the buffer becomes ^[G|K], so codes starting with G
     * or K match.
     */
    private List filterByType(TrainTypeFilter filter) {
        // 构造Pattern
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        buffer.append("^[");
        // 排除车次类型
        if (filter.isOtherTrain()) {
            buffer.append("^");
            if (!filter.isHighSpeed()) {
                buffer.append("G");
                ++i;
            }
            // 动车
            if (!filter.isDTrain()) {
                if (buffer.length() > 0) {
                    buffer.append("|");
                }
                buffer.append("D");
                ++i;
            }
            // 直达特快
            if (!filter.isZTrain()) {
                if (i > 0) {
                    buffer.append("|");
                }
                buffer.append("Z");
                ++i;
            }
            // 特快
            if (!filter.isTTrain()) {
                if (i > 0) {
                    buffer.append("|");
                }
                buffer.append("T");
                ++i;
            }
            // 城际
            if (!filter.isCTrain()) {
                if (i > 0) {
                    buffer.append("|");
                }
                buffer.append("C");
                ++i;
            }
            // 普快
            if (!filter.isKTrain()) {
                if (i > 0) {
                    buffer.append("|");
                }
                buffer.append("K");
            }
        } else {
            if (filter.isHighSpeed()) {
                buffer.append("G");
                ++i;
            }
            // 动车
            if (filter.isDTrain()) {
                if (buffer.length() > 0) {
                    buffer.append("|");
                }
                buffer.append("D");
                ++i;
            }
            // 直达特快
            if (filter.isZTrain()) {
                if (i > 0) {
                    buffer.append("|");
                }
                buffer.append("Z");
                ++i;
            }
            // 特快
            if (filter.isTTrain()) {
                if (i > 0) {
                    buffer.append("|");
                }
                buffer.append("T");
                ++i;
            }
            // 城际
            if (filter.isCTrain()) {
                if (i > 0) {
                    buffer.append("|");
                }
                buffer.append("C");
                ++i;
            }
            // 普快
            if (filter.isKTrain()) {
                if (i > 0) {
                    buffer.append("|");
                }
                buffer.append("K");
            }
        }
        buffer.append("]");
        Pattern pattern = Pattern.compile(buffer.toString());

        // 用Pattern过滤List
        List list = new ArrayList();
        // 根据车次类型过滤列表.
        for (Object item : adapter.sourceList) {
            RouteProvider rp = (RouteProvider)item;
            TrainRoute e = rp.getRoute();
            // Items without a route are dropped.
            if (e != null) {
                Matcher matcher = pattern.matcher(e.getCode());
                // Because of the ^ anchor, find() tests only the first character of the code.
                if (matcher.find()) {
                    list.add(rp);
                }
            }
        }

        return list;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // String.valueOf turns a null constraint into the text "null".
        String filterStr = String.valueOf(constraint);

        TrainTypeFilter filter = new TrainTypeFilter();
        filter.parseTypes(filterStr);

        // 根据条件显隐数据项
        List filterList = null;
        // Selecting all types, or having no source list, skips the regex and shows the full list.
        if (filter.isAll() || adapter.sourceList == null) {
            filterList = adapter.sourceList;  // 全车次
        } else {
            filterList = filterByType(filter);
        }

        // 过滤Value填充.
        results.values = filterList;
        // count stays 0 for a null list, and publishResults treats that as empty.
        if (filterList != null) {
            results.count = filterList.size();
        }

        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
		// Runs on the UI thread. Empty results invalidate the list rather than just refreshing it.
		adapter.displayedList = (List)results.values;

		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			// 清空数据.
			adapter.notifyDataSetInvalidated();
		}
	}
}
