/*
 * Plain holder for one transfer option: the station where a trip changes trains, with its times
 * and its stop and train counts before and after the change. TransferStationsParser fills each
 * instance field by field from TransferStationData. No rules tie the fields together, and nothing
 * is converted, so times and counts stay the strings the reply carried.
 */
package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;

/**
 * 中转车站
 *
 */
public final class TransferStation extends Timestamped {
	/**
	 * 序号
	 */
	private int index;

	/**
	 * 中转车站
	 */
	private String stationName;

	/**
	 * 中转方案id
	 */
	private long journeyTransferStationId;

	/**
	 * 中转前时间
	 */
	private String beforeTime;

	/**
	 * 中转后时间
	 */
	private String afterTime;

	/**
	 * 总耗时
	 */
	private String totalTime;

	/**
	 * 中转前站数
	 */
	private String beforeStationCount;

	/**
	 * 中转后站数
	 */
	private String afterStationCount;

	/**
	 * 总站数
	 */
	private String totalStationCount;

	/**
	 * 中转前车次
	 */
	private String beforeTrainCount;

	/**
	 * 中转后车次
	 */
	private String afterTrainCount;

	/**
	 * Setters and getters only store and return values and check nothing. A field that was never
	 * set comes back as null, or as zero for index and the id.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * The id is held as a long and stays zero until TransferStationsParser copies it in.
	 */
	public void setJourneyTransferStationId(long journeyTransferStationId) {
		this.journeyTransferStationId = journeyTransferStationId;
	}

	/**
	 * Time and count fields are kept as text exactly as received, so callers that compare or add
	 * them must convert them first.
	 */
	public void setBeforeTime(String beforeTime) {
		this.beforeTime = beforeTime;
	}

	public long getJourneyTransferStationId() {
		return journeyTransferStationId;
	}

	public void setAfterTime(String afterTime) {
		this.afterTime = afterTime;
	}

	public String getStationName() {
		return stationName;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public String getBeforeTime() {
		return beforeTime;
	}

	public void setBeforeStationCount(String beforeStationCount) {
		this.beforeStationCount = beforeStationCount;
	}

	public String getAfterTime() {
		return afterTime;
	}

	public void setAfterStationCount(String afterStationCount) {
		this.afterStationCount = afterStationCount;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalStationCount(String totalStationCount) {
		this.totalStationCount = totalStationCount;
	}

	public String getBeforeStationCount() {
		return beforeStationCount;
	}

	public void setBeforeTrainCount(String beforeTrainCount) {
		this.beforeTrainCount = beforeTrainCount;
	}

	public String getAfterStationCount() {
		return afterStationCount;
	}

	public void setAfterTrainCount(String afterTrainCount) {
		this.afterTrainCount = afterTrainCount;
	}

	public String getTotalStationCount() {
		return totalStationCount;
	}

	public String getBeforeTrainCount() {
		return beforeTrainCount;
	}

	public String getAfterTrainCount() {
		return afterTrainCount;
	}

	/**
	 * Lists every field of this class in a fixed order for logging; it does not call super, so
	 * state held in Timestamped is not shown.
	 */
	@Override
	public String toString() {
		return "TransferStation [index=" + index + ", journeyTransferStationId="
				+ journeyTransferStationId + ", stationName=" + stationName
				+ ", beforeTime=" + beforeTime + ", afterTime=" + afterTime
				+ ", totalTime=" + totalTime + ", beforeStationCount="
				+ beforeStationCount + ", afterStationCount="
				+ afterStationCount + ", totalStationCount="
				+ totalStationCount + ", beforeTrainCount=" + beforeTrainCount
				+ ", afterTrainCount=" + afterTrainCount + "]";
	}
}
