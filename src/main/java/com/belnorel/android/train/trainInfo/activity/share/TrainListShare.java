/*
 * Produces share text for a remaining-ticket result: a fixed title, a dated summary line, and a
 * body listing each train with its seat availability. Both the summary and the body choose a
 * from-to heading or a train-code heading by whether the train code is empty. For each train,
 * getContent turns the seat fields into counts with parseCount. It then joins the positive counts,
 * in a fixed class order, into a bracketed list. A null TrainList gives a null summary and a null
 * body.
 */
package com.belnorel.android.train.trainInfo.activity.share;

import android.text.TextUtils;

import com.belnorel.android.train.model.TrainList;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionDetail;

import java.util.List;

/**
 * 余票查询内容
 */
public final class TrainListShare implements ShareContent {
	/**
	 * Result being shared; it is only read, and getSummary and getContent check it for null.
	 */
	private TrainList info;

	public TrainListShare(TrainList info) {
		this.info = info;
	}

	@Override
	public final String getTitle() {
		return "查询结果分享";
	}

	/**
	 * Parses only strings made wholly of ASCII digits, so "12" gives 12. Null, empty or other text
	 * such as "有" or "--" gives 0, which keeps that class out of the list. A digit string too
	 * large for an int makes Integer.parseInt throw NumberFormatException.
	 */
	private static int parseCount(String chars) {
		if (chars != null && chars.matches("\\d+")) {
			return Integer.parseInt(chars);
		}
		return 0;
	}

	@Override
	public final String getSummary() {
		if (info == null) {
			return null;
		}

		StringBuffer content = new StringBuffer();
		// An empty train code selects the from-to format. Otherwise the train code is printed.
		if (TextUtils.isEmpty(info.getTrainCode())) {
			content.append(String
					.format("%1$d年%2$d月%3$d日,%4$s至%5$s余票:", info.getYear(),
							info.getMonth(), info.getDay(), info
									.getFromStation(), info.getToStation()));
		} else {
			content.append(String
					.format("%1$d年%2$d月%3$d日,车次%4$s余票:", info.getYear(),
							info.getMonth(), info.getDay(), info
									.getTrainCode()));
		}

		return content.toString();
	}

	@Override
	public final String getContent() {
		if (info == null) {
			return null;
		}

		List<TrainSectionDetail> trains = info.getTrains();

		StringBuffer content = new StringBuffer();

		// Writes the same heading as getSummary, followed by the separator line.
		if (TextUtils.isEmpty(info.getTrainCode())) {
			String msg = String.format("%1$d年%2$d月%3$d日,%4$s至%5$s余票:",
					info.getYear(), info.getMonth(),
					info.getDay(), info.getFromStation(),
					info.getToStation());
			content.append(msg);
			// 分割线
			content.append("\r\n").append("==========").append("\r\n");
		} else {
			content.append(String.format("%1$d年%2$d月%3$d日,车次%4$s余票:",
					info.getYear(), info.getMonth(),
					info.getDay(), info.getTrainCode()));
			// 分割线
			content.append("\r\n").append("==========").append("\r\n");
		}

		// An empty train list writes only "无票。" after the heading.
		int count = trains.size();
		if (count <= 0) {
			content.append("无票。");
		} else {
			// index starts at 1, so it equals count on the last train; that is the only entry
			// written without a trailing ",\r\n".
			int index = 1;
			for (TrainSectionDetail train : trains) {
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

						int businessSeatCount = parseCount(train
								.getSeat1());
						int observationSeatCount = parseCount(train
								.getSeat2());
						int packageSeatCount = parseCount(train
								.getSeat3());
						int specialSeatCount = parseCount(train.getSeat4());
						int firstClassSeatCount = parseCount(train
								.getSeat5());
						int secondClassSeatCount = parseCount(train
								.getSeat6());
						int deluxeSleeperCount = parseCount(train
								.getSeat7());
						int softSleeperCount = parseCount(train
								.getSeat8());
						int hardSleeperCount = parseCount(train
								.getSeat9());
						int softSeatCount = parseCount((train.getSeat10()));
						int hardSeatCount = parseCount(train.getSeat11());

						String standingAvailable = train.getSeat12();

						StringBuffer seatBuffer = new StringBuffer();

						// seatTotal sums every count that has been appended, and each append adds
						// a positive amount. So seatTotal > 0 exactly when the buffer already
						// holds an entry, and the separator checks below rely on that.
						int seatTotal = 0;
						
						// Classes are checked in a fixed order, business seat first and hard seat
						// last, so the listed order never depends on the data.
						if(businessSeatCount > 0){
							seatBuffer.append("商务座：").append(businessSeatCount);
							seatTotal += businessSeatCount;
						}
						
						if(observationSeatCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("观光座：").append(observationSeatCount);
							seatTotal += observationSeatCount;
						}
						
						if(packageSeatCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("一等包座：").append(packageSeatCount);
							seatTotal += packageSeatCount;
						}
						if(specialSeatCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("特等座：").append(specialSeatCount);
							seatTotal += specialSeatCount;
						}
						if(firstClassSeatCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("一等座：").append(firstClassSeatCount);
							seatTotal += firstClassSeatCount;
						}
						if(secondClassSeatCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("二等座：").append(secondClassSeatCount);
							seatTotal += secondClassSeatCount;
						}
						if(deluxeSleeperCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("高级软卧：").append(deluxeSleeperCount);
							seatTotal += deluxeSleeperCount;
						}
						if(softSleeperCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("软卧：").append(softSleeperCount);
							seatTotal += softSleeperCount;
						}						
						if(hardSleeperCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("硬卧：").append(hardSleeperCount);
							seatTotal += hardSleeperCount;
						}
						if(softSeatCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("软座：").append(softSeatCount);
							seatTotal += softSeatCount;
						}
						if(hardSeatCount > 0){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("硬座：").append(hardSeatCount);
							seatTotal += hardSeatCount;
						}
						
						// Standing tickets arrive as text, not a count, and only the exact value
						// "有" lists them. They add 1 to seatTotal, so a train with only standing
						// room is not shown as sold out.
						if(standingAvailable != null && standingAvailable.equals("有")){
							if(seatTotal > 0){
								seatBuffer.append("，");
							}
							seatBuffer.append("站票：有");	
							++seatTotal;
						}
						
						// Example: second class "5", standing "有" and every other field
						// non-numeric give seatTotal 6 and "余票:[二等座：5，站票：有]". With no counts and
						// no standing the line shows "余票:[无票]".
						line = String.format("%1$s(%2$s-%3$s,%4$s:%5$s-%6$s:%7$s,运行时间:%8$s,余票:[%9$s])",
								name, startStation, endStation, departStation,
								departTime, arriveStation, arriveTime,
								duration, seatTotal > 0 ? seatBuffer.toString() : "无票");

					}
				}
				content.append(line);
				// 放隔开
				if (index < count) {
					content.append(",\r\n");
				}
				++index;
			}

		}
		return content.toString();
	}

}
