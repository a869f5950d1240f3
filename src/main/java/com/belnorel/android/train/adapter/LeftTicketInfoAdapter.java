/*
 * Renders remaining-ticket results, one TrainSectionDetail per row, on top of
 * FilterableListAdapter, which is given the list and from which getItem is inherited. getView
 * inflates and caches a LeftTicketViewHolder for new rows, then fills the train code, section
 * ends, times and duration. It then builds one summary line from twelve seat fields, each parsed
 * by parseCount. Positive counts are appended as "label：n" in a fixed order, joined by full-width
 * commas. When no seats are found the fixed text "无票" is shown.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.R;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionDetail;

import java.util.List;

public final class LeftTicketInfoAdapter extends FilterableListAdapter {

	private LayoutInflater inflater;

	private Context context;

	/**
	 * The list goes to the superclass; this class keeps only the context and the inflater taken
	 * from it.
	 */
	public LeftTicketInfoAdapter(Context context, List items) {
		super(items);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns a number only when the whole string is one or more digits 0-9, so "12" gives 12,
	 * while null, "", "--" or "3a" give 0. A digit string beyond int range still reaches parseInt
	 * and throws NumberFormatException.
	 */
	private static int parseCount(String str) {
		int count = 0;
		if ((str != null) && (str.matches("\\d+"))) {
			count = Integer.parseInt(str);
		}
		return count;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LeftTicketViewHolder viewHolder = null;
		// Only newly inflated views build a holder, so the debug log fires on inflation and not on
		// recycling.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.left_ticket_info_list_item, null);
			DebugLog.debug(getClass().getSimpleName(), "getView() the position:"
					+ position);

			viewHolder = new LeftTicketViewHolder(this);
			viewHolder.trainCode = (TextView) convertView
					.findViewById(R.id.tvTrainCode);
			viewHolder.sectionStart = (TextView) convertView
					.findViewById(R.id.tvSectionStart);
			viewHolder.sectionStartTime = (TextView) convertView
					.findViewById(R.id.tvSectionStartTime);
			viewHolder.sectionEnd = (TextView) convertView
					.findViewById(R.id.tvSectionEnd);
			viewHolder.sectionEndTime = (TextView) convertView
					.findViewById(R.id.tvSectionEndTime);
			viewHolder.throughTime = (TextView) convertView
					.findViewById(R.id.tvSectionThroughTime);
			viewHolder.seatCount = (TextView) convertView
					.findViewById(R.id.tvSeatCount);
			convertView.setTag(viewHolder);
		}

		TrainSectionDetail seatDetail = (TrainSectionDetail) getItem(position);
		if (seatDetail != null) {

			// The holder is read only inside the null check, so a null item leaves a recycled row
			// showing its previous data.
			viewHolder = (LeftTicketViewHolder) convertView.getTag();

			TrainRoute route = seatDetail.getRoute();
			// Without a route the train code view is cleared for this row.
			if (route != null) {
				String rowText = route.getCode();
				viewHolder.trainCode.setText(rowText);
			} else {
				viewHolder.trainCode.setText(null);
			}

			// The section fields are written on every bind, so a recycled row never keeps another
			// item's stops or times.
			viewHolder.sectionStart.setText(seatDetail.getStart());
			viewHolder.sectionStartTime.setText(seatDetail.getStartTime());
			viewHolder.sectionEnd.setText(seatDetail.getEnd());
			viewHolder.sectionEndTime.setText(seatDetail.getEndTime());
			viewHolder.throughTime.setText(seatDetail.getThroughTime());

			TextView rowView = viewHolder.seatCount;
			// rowBuffer collects the seat summary, and count records whether anything has been
			// appended, so separators go only between entries.
			StringBuffer rowBuffer = new StringBuffer();

			// ----总数量统计----
			int count = 0;

			// 商务座。
			int businessSeat = parseCount(seatDetail.getSeat1());
			// The same pattern repeats for each seat field below: only positive counts are shown,
			// with a comma before every entry but the first. Example: business 0, first class 3,
			// second class 20 gives "一等座：3，二等座：20".
			if (businessSeat > 0) {
				rowBuffer.append("商务座：").append(businessSeat);
				count = count + businessSeat;
			}

			// 观光座。
			int sightseeingSeat = parseCount(seatDetail.getSeat2());
			if (sightseeingSeat > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("观光座：").append(sightseeingSeat);
				count = count + sightseeingSeat;
			}

			// 一等包座。
			int firstPackageSeat = parseCount(seatDetail.getSeat3());
			if (firstPackageSeat > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("一等包座：").append(firstPackageSeat);
				count = count + firstPackageSeat;
			}

			// 特等座。
			int specialSeat = parseCount(seatDetail.getSeat4());
			if (specialSeat > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("特等座：").append(specialSeat);
				count = count + specialSeat;
			}

			// 一等座。
			int firstClassSeat = parseCount(seatDetail.getSeat5());
			if (firstClassSeat > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("一等座：").append(firstClassSeat);
				count = count + firstClassSeat;
			}

			// 二等座。
			int secondClassSeat = parseCount(seatDetail.getSeat6());
			if (secondClassSeat > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("二等座：").append(secondClassSeat);
				count = count + secondClassSeat;
			}

			// 高级软卧。
			int advanceSoftSleeper = parseCount(seatDetail
					.getSeat7());
			if (advanceSoftSleeper > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("高级软卧：").append(advanceSoftSleeper);
				count = count + advanceSoftSleeper;
			}

			// 软卧。
			int softSleeper = parseCount(seatDetail.getSeat8());
			if (softSleeper > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("软卧：").append(softSleeper);
				count = count + softSleeper;
			}

			// 硬卧。
			int hardSleeper = parseCount(seatDetail.getSeat9());
			if (hardSleeper > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("硬卧：").append(hardSleeper);
				count = count + hardSleeper;
			}

			// 软座
			int softSeat = parseCount(seatDetail.getSeat10());
			if (softSeat > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("软座：").append(softSeat);
				count = count + softSeat;
			}

			// 硬座。
			int hardSeat = parseCount(seatDetail.getSeat11());
			if (hardSeat > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("硬座：").append(hardSeat);
				count = count + hardSeat;
			}

			// 无座。
			int noSeat = parseCount(seatDetail.getSeat12());
			if (noSeat > 0) {
				if (count > 0) {
					rowBuffer.append("，");
				}
				rowBuffer.append("无座：").append(noSeat);
				count++;
			}

			String rowStr = null;
			// count stays 0 only when all twelve fields parse to 0 or are not numeric; the
			// fallback text then replaces the empty buffer.
			if (count > 0) {
				rowStr = rowBuffer.toString();
			} else {
				rowStr = "无票";
			}
			rowView.setText(rowStr);
		}

		return convertView;
	}

}
