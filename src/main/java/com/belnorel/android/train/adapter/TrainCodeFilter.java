/*
 * Runs train-code searches for TrainCodeAdapter. Each constraint goes to a TrainCodeStore built
 * from the adapter's context, and the matches become the adapter's filteredItems.
 */
package com.belnorel.android.train.adapter;

import android.widget.Filter;

import com.belnorel.android.train.store.TrainCodeStore;

import java.util.List;

final class TrainCodeFilter extends Filter {

	final TrainCodeAdapter adapter;
	TrainCodeStore searcher;
	
	public TrainCodeFilter(TrainCodeAdapter adapter) {
		this.adapter = adapter;
		// adapter.context must be set first; the adapter's constructor assigns it.
		this.searcher = new TrainCodeStore(adapter.context);
	}
	
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		String filterStr = String.valueOf(constraint);
		// Runs on Filter's worker thread. A null constraint reaches the store as the text "null".
		List filterList = searcher.searchTrainCodes(filterStr);
		results.values = filterList;
		results.count = filterList == null ? 0 : filterList.size();
		
		return results;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		// Empty or null results invalidate the list.
		adapter.filteredItems = (List)results.values;
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
