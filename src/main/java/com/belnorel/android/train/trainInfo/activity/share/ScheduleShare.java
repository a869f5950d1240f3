/*
 * Turns an OrderDetail from a section search into share text: a fixed title, a one-line summary
 * naming the stations, and a body with the travel date and each section's trains. In both
 * getSummary and getContent, an empty transfer station selects the direct layout and any other
 * value selects the via layout. getContent calls formatSegments once per section to render that
 * section's heading and train lines. A null OrderDetail makes both the summary and the content
 * return null.
 */
package com.belnorel.android.train.trainInfo.activity.share;

import android.text.TextUtils;

import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.model.SectionInfo;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionLite;

import java.util.List;

/**
 * 区间车次查询分享
 */
public final class ScheduleShare implements ShareContent {
	/**
	 * Order being shared, kept for the object's lifetime; it may be null, and each text method
	 * checks for that first.
	 */
	private OrderDetail info;

	public ScheduleShare(OrderDetail info) {
		this.info = info;
	}

	/**
	 * Renders one section as a separator, an "A-B列车信息" heading, a dash line and one line per
	 * train. A null section renders as an empty string, so callers can pass legs that are absent.
	 */
	private static String formatSegments(SectionInfo section) {
		if (section == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();

		String msg = String.format("%1$s-%2$s列车信息", section.getStart(), section
				.getEnd());
		// 分割线
		sb.append("\r\n").append("==========").append("\r\n");
		// 提示
		sb.append(msg).append("\r\n").append("----------").append("\r\n");

		List<TrainSectionLite> trains;

		// A count of zero or less leaves only the heading, so an empty section still names its
		// stations.
		if (section.getSectionCount() > 0) {
			trains = section.getTrainSections();

			for (TrainSectionLite train : trains) {
				String line = null;
				if (train != null) {
					TrainRoute route = train.getRoute();

					if (route != null) {
						String name = route.getCode();
						String startStation = route.getOrigin();
						String endStation = route.getTerminal();
						String departStation = train.getStart();
						String departTime = train.getStartTime();
						String arriveStation = train.getEnd();
						String arriveTime = train.getEndTime();
						String duration = train.getThroughTime();

						// Example: code G1, route Beijing to Shanghai, leg from Jinan at 09:00 to
						// Nanjing at 12:00 with duration 03:00 gives
						// "G1(Beijing-Shanghai,Jinan:09:00-Nanjing:12:00,运行时间:03:00)".
						line = String
								.format(
										"%1$s(%2$s-%3$s,%4$s:%5$s-%6$s:%7$s,运行时间:%8$s)",
										name, startStation, endStation,
										departStation, departTime,
										arriveStation, arriveTime, duration);
					}
				}

				sb.append(line);

				sb.append("\r\n");
			}
		}

		return sb.toString();
	}

	@Override
	public final String getTitle() {
		return "查询结果分享";
	}

	@Override
	public final String getSummary() {
		if (info == null) {
			return null;
		}

		// Example: source A, transfer B and destination C give "A-B-C列车信息". An empty or null
		// transfer drops the middle name and gives "A-C列车信息".
		if (TextUtils.isEmpty(info.getTransferStation())) {
			return String.format("%1$s-%2$s列车信息", info.getSource(), info
					.getDestination());
		}
		return String.format("%1$s-%2$s-%3$s列车信息", info.getSource(), info
				.getTransferStation(), info.getDestination());
	}

	@Override
	public final String getContent() {
		if (info == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();

		// 经停
		if (!TextUtils.isEmpty(info.getTransferStation())) {
			sb.append(String.format("%1$d年%2$d月%3$d日,%4$s-%5$s-%6$s列车信息:\r\n", info
							.getJourneyYear(), info.getJourneyMonth(), info
							.getJourneyDay(), info.getSource(), info
							.getTransferStation(), info.getDestination()));

			// Via trips print the two legs in travel order. The direct section is null there and
			// adds nothing.
			sb.append(formatSegments(info.getFirstSection()));
			sb.append(formatSegments(info.getSecondSection()));
		}
		// 直达
		else {
			sb.append(String.format("%1$d年%2$d月%3$d日,%4$s-%5$s列车信息:\r\n", info
					.getJourneyYear(), info.getJourneyMonth(), info
					.getJourneyDay(), info.getSource(), info.getDestination()));

			// Direct trips render only the direct section; the two leg sections are not read.
			sb.append(formatSegments(info.getDirectSection()));
		}

		return sb.toString();
	}

}
