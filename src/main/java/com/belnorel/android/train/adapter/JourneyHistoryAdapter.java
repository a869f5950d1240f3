/*
 * Backs a list view with history entries read from JourneyHistoryService for the type codes fixed
 * at construction. Every change goes to the service first: clearing all listed types, or deleting
 * one entry by record id. A full reload follows, replacing the list and notifying observers.
 * getView turns each entry into a HistoryRow, with text and icon chosen by the entry's getId()
 * value. It also wires the row's delete button to a DeleteClickListener, which calls back into
 * deleteItem.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.R;
import com.belnorel.android.train.model.JourneyHistory;
import com.belnorel.android.train.store.JourneyHistoryService;

import java.util.List;

/**
 * 查询历史记录的列表视图适配器。
 */
public class JourneyHistoryAdapter extends BaseAdapter {

	private static final String TAG = JourneyHistoryAdapter.class
			.getSimpleName();

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Entries from the last reload. Null or empty means no rows, and getCount returns 0. Each
	 * reload replaces the list; it is not edited in place.
	 */
	private List items;

	private JourneyHistoryService historyService;

	private int[] historyTypes;

	/**
	 * historyTypes is the set of history types this adapter lists and clears.
	 */
	public JourneyHistoryAdapter(Context context, int[] historyTypes) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each adapter builds its own service instance from the context it is given.
		historyService = new JourneyHistoryService(context);
		this.historyTypes = historyTypes;
		// Loads the list at once, so the adapter has data as soon as it is constructed.
		reload();
	}

	/**
	 * Re-reads the whole history for historyTypes. A null or empty result invalidates attached
	 * views; anything else notifies a change.
	 */
	private void reload() {
		items = historyService.listHistory(historyTypes);
		if ((items == null) || (items.size() <= 0)) {
			notifyDataSetInvalidated();
		} else {
			notifyDataSetChanged();
		}
	}

	/** 清除指定类别的历史记录 */
	public final void clearHistory() {
		// Deletes every entry whose type is in historyTypes, then reloads so the list matches
		// storage.
		int count = historyService.deleteHistoryByTypes(historyTypes);
		// count is whatever the service reports as deleted; it is used only for the debug log.
		DebugLog.debug(TAG, "clear journey history count:" + count);
		reload();
	}

	/**
	 * Deletes by the stored record id (JourneyHistory.getRecordId), not by list position, then
	 * reloads the whole list so the rows match storage again.
	 */
	public final void deleteItem(long id) {
		historyService.deleteHistory(id);
		reload();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when no list was loaded. A position outside the list throws, as
		// List.get does.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating without a parent means the item layout's root layout_* attributes are not
		// applied.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.journey_history_list_item, null);
			HistoryViewHolder viewHolder = new HistoryViewHolder(this);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.ivHistoryType);
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.tvQueryConditions);
			viewHolder.button = (Button) convertView
					.findViewById(R.id.btDelete);
			// The holder travels with the view as its tag, and it is read back below for both
			// fresh and recycled rows.
			convertView.setTag(viewHolder);
		}
		HistoryViewHolder viewHolder = (HistoryViewHolder) convertView.getTag();
		// a recycled row must delete the item it currently shows
		viewHolder.button.setOnClickListener(new DeleteClickListener(this,
				position));
		JourneyHistory history = (JourneyHistory) getItem(position);
		if (history != null) {
			HistoryRow row = null;
			if (history != null) {
				// Text and icon depend on getId(). 10 and 50 show "from-to", 20 and 60 the train
				// code, and 40 the pass station. 30 puts a non-empty transfer station between from
				// and to. 70 shows the train code, the pass station and an arrival/departure
				// marker. 10 and 30 share an icon, as do 20 and 60.
				switch (history.getId()) {
				case 10: {
					row = new HistoryRow(this);
					String rowText = new StringBuilder()
							.append(history.getFrom()).append("-")
							.append(history.getTo()).toString();
					row.setText(rowText);
					row.setIconRes(R.drawable.journey_history_section);
					break;
				}
				case 20: {
					row = new HistoryRow(this);
					String rowText = history.getTrainCode();
					row.setText(rowText);
					row.setIconRes(R.drawable.journey_history_train_code);
					break;
				}
				case 30: {
					row = new HistoryRow(this);

					String rowText = new StringBuilder()
							.append(history.getFrom()).append("-").toString();
					// Example: from A, transfer B, to C gives "A-B-C". With a null or empty
					// transfer station it gives "A-C".
					if (!TextUtils.isEmpty(history.getTransferStation())) {
						rowText = new StringBuilder().append(rowText)
								.append(history.getTransferStation())
								.append("-").toString();
					}
					rowText = new StringBuilder().append(rowText)
							.append(history.getTo()).toString();
					row.setText(rowText);
					row.setIconRes(R.drawable.journey_history_section);
					break;
				}
				case 40: {
					row = new HistoryRow(this);
					String rowText = history.getPassStation();
					row.setText(rowText);
					row.setIconRes(R.drawable.journey_history_station);
					break;
				}
				case 50: {
					row = new HistoryRow(this);
					String rowText = new StringBuilder()
							.append(history.getFrom()).append("-")
							.append(history.getTo()).toString();
					row.setText(rowText);
					row.setIconRes(R.drawable.journey_history_transfer);
					break;
				}

				case 60: {
					row = new HistoryRow(this);
					String rowText = history.getTrainCode();
					row.setText(rowText);
					row.setIconRes(R.drawable.journey_history_train_code);
					break;
				}
				case 70: {
					row = new HistoryRow(this);
					// Example: train code T, pass station S and isArrival true give "T-S(到达)";
					// with false the bracket holds "出发".
					String arriveStr = history.isArrival() ? "到达" : "出发";
					String rowText = new StringBuilder()
							.append(history.getTrainCode()).append("-")
							.append(history.getPassStation()).append("(")
							.append(arriveStr).append(")").toString();
					row.setText(rowText);
					row.setIconRes(R.drawable.journey_history_train_late);
					break;
				}
				// Any other value leaves row null, so the views below are not updated and a
				// recycled row keeps the previous entry's text and icon.
				default: {
					row = null;
					break;
				}
				}
			}

			if (row != null) {
				viewHolder.text.setText(row.getText());
				viewHolder.icon.setImageResource(row.getIconRes());
			}
		}
		return convertView;
	}
}
