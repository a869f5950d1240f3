/*
 * Produces share text for one train's timetable taken from a Ticket: a fixed title, a summary
 * naming the train and its end stations, and a body with a timing header followed by every stop.
 * getContent reads the header times from the first and last stop, then appends the stop list from
 * formatStops. A null Ticket, or a Ticket without a route, makes both the summary and the content
 * return null.
 */
package com.belnorel.android.train.trainInfo.activity.share;

import com.belnorel.android.train.model.StopTime;
import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.model.TrainRoute;

import java.util.List;

/**
 * 车次信息分享
 */
public final class TransferShare implements ShareContent {
	private Ticket info;

	public TransferShare(Ticket info) {
		this.info = info;
	}

	/**
	 * Writes one line per stop in the form "name(车次:..,到时:..,发时:..,历时:..)", joined by ",\r\n" with
	 * none after the last. It iterates the station list directly, so the caller calls it only when
	 * the route has stops.
	 */
	private static String formatStops(TrainRoute trainNumber) {
		StringBuffer content = new StringBuffer();

		List<StopTime> stops = trainNumber.getStations();
		int count = stops == null ? 0 : stops.size();

		int index = 1;
		for (StopTime stop : stops) {
			content.append(String.format(
					"%1$s(车次:%2$s,到时:%3$s,发时:%4$s,历时:%5$s)", stop.getStationName(),
					stop.getTrainCode(), stop.getArrivalTime(), stop
							.getDepartureTime(), stop.getThroughTime()));

			if (index < count) {
				content.append(",\r\n");
			}
			++index;
		}

		return content.toString();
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

		TrainRoute route = info.getTrainNumber();
		if (route == null) {
			return null;
		}

		return String.format("%1$s(%2$s-%3$s)车次信息", route.getCode(), route
				.getOrigin(), route.getTerminal());
	}

	@Override
	public final String getContent() {
		if (info == null) {
			return null;
		}

		TrainRoute trainNumber = info.getTrainNumber();
		if (trainNumber == null) {
			return null;
		}

		StringBuffer content = new StringBuffer();
		String name = trainNumber.getCode();
		String origin = trainNumber.getOrigin();
		String terminal = trainNumber.getTerminal();
		
		// count is 0 when the route has no station list.
		int count = trainNumber.getStations() == null ? 0 : trainNumber
				.getStations().size();

		String stopDuration = "";
		String departTime = "";
		String dayOffset = "";
		// With fewer than two stops the three header values stay empty. Otherwise stopDuration
		// holds the first stop's departure time, departTime the last stop's arrival time, and
		// dayOffset the last stop's elapsed time.
		if (count > 1) {
			stopDuration = ((StopTime) trainNumber.getStations().get(0)).getDepartureTime();
			departTime = ((StopTime) trainNumber.getStations()
					.get(count - 1)).getArrivalTime();
			dayOffset = ((StopTime) trainNumber.getStations().get(count - 1)).getThroughTime();
		}

		// Example: G1 from A to C, with the first stop leaving at 08:00 and the last arriving at
		// 12:30 after 04:30, gives "G1(A-C)车次详情:\r\n起点:A:08:00,终点:C:12:30,历时:04:30".
		content.append(String.format("%1$s(%2$s-%3$s)车次详情:\r\n起点:%4$s:%5$s,终点:%6$s:%7$s,历时:%8$s",name,origin, terminal, origin, stopDuration, terminal,departTime, dayOffset));

		// 分割线
		content.append("\r\n").append("======停靠站点======").append("\r\n");

		// Appended after the separator line, one stop per line; a route without stops adds none.
		if (count > 0) {
			content.append(formatStops(trainNumber));
		}
		return content.toString();
	}

}
