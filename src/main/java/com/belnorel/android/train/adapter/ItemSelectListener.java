/*
 * Callback that is handed a journey record when an item is selected.
 */
package com.belnorel.android.train.adapter;

public interface ItemSelectListener {
	void onItemSelected(JourneyRecord record);
}
