/*
 * A train's run between two stations: start and end names and times, through time, a section type,
 * the TrainRoute it belongs to, and twelve seat strings. getRoute exposes the route for
 * RouteProvider, and isStartOrigin and isEndTerminal compare the section's ends with the route's
 * origin and terminal. Seat values are stored and printed as given; nothing here maps seat numbers
 * to seat classes.
 */
package com.belnorel.android.train.model;

import android.text.TextUtils;
import com.belnorel.android.model.Timestamped;

/** 区间车次 */
public class TrainSection extends Timestamped implements RouteProvider {

    /** ID */
	private long sectionId;

    /** 起点站 */
	private String start;

    /** 终点站 */
    private String end;

    /** 出发时刻 */
	private String startTime;

    /** 到达时刻 */
	private String endTime;

    /** 途径车站时间 */
	private String throughTime;

    /** 区间类型 */
	private String sectionType = "1";

    /** 车次信息 */
	private TrainRoute trainNumber;

	/**
	 * Each of the twelve seat strings is null until its setter runs.
	 */
	private String seat1;

	private String seat2;

	private String seat3;

	private String seat4;

	private String seat5;

	private String seat6;

	private String seat7;

	private String seat8;

	private String seat9;

	private String seat10;

	private String seat11;

	private String seat12;

    /**
     * Same object getRoute returns; null until set.
     */
    public final void setTrainNumber(TrainRoute trainNumber) {
        this.trainNumber = trainNumber;
    }

    public final void setStart(String start) {
		this.start = start;
	}

    @Override
    public final TrainRoute getRoute() {
        return trainNumber;
    }

    public final long getSectionId() {
		return sectionId;
	}

	public final void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}

	public final void setEnd(String end) {
		this.end = end;
	}

	public final String getStart() {
		return start;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final String getEnd() {
		return end;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final void setThroughTime(String throughTime) {
		this.throughTime = throughTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setSeat1(String seat1) {
		this.seat1 = seat1;
	}

	public final String getThroughTime() {
		return throughTime;
	}

	public final void setSeat2(String seat2) {
		this.seat2 = seat2;
	}

	public final String getSeat1() {
		return seat1;
	}

	public final void setSeat3(String seat3) {
		this.seat3 = seat3;
	}

	public final String getSeat2() {
		return seat2;
	}

	public final void setSeat4(String seat4) {
		this.seat4 = seat4;
	}

	public final String getSeat3() {
		return seat3;
	}

	public final void setSeat5(String seat5) {
		this.seat5 = seat5;
	}

	public final String getSeat4() {
		return seat4;
	}

	public final void setSeat6(String seat6) {
		this.seat6 = seat6;
	}

	public final String getSeat5() {
		return seat5;
	}

	public final void setSeat7(String seat7) {
		this.seat7 = seat7;
	}

	public final String getSeat6() {
		return seat6;
	}

	public final void setSeat8(String seat8) {
		this.seat8 = seat8;
	}

	public final String getSeat7() {
		return seat7;
	}

	public final void setSeat9(String seat9) {
		this.seat9 = seat9;
	}

	public final String getSeat8() {
		return seat8;
	}

	public final void setSeat10(String seat10) {
		this.seat10 = seat10;
	}

	public final String getSeat9() {
		return seat9;
	}

	public final void setSeat11(String seat11) {
		this.seat11 = seat11;
	}

	public final String getSeat10() {
		return seat10;
	}

	public final void setSeat12(String seat12) {
		this.seat12 = seat12;
	}

	public final String getSeat11() {
		return seat11;
	}

	public final String getSeat12() {
		return seat12;
	}

    /**
     * 起点为始发站
     */
    public final boolean isStartOrigin() {
        // False when there is no route or the start is null or empty; otherwise an exact,
        // case-sensitive equals, so start "X" against origin "X" gives true and against "X South"
        // gives false.
        return trainNumber != null && !TextUtils.isEmpty(start) && start.equals(trainNumber.getOrigin());
    }

    /**
     * 终点为终点站
     */
    public final boolean isEndTerminal() {
        // Same rule at the other end: false with no route or an empty end, else an exact match
        // against the route's terminal.
        return trainNumber != null && !TextUtils.isEmpty(end) && end.equals(trainNumber.getTerminal());
    }

    /**
     * Not final, unlike the other methods, so subclasses may override it.
     */
    @Override
    public String toString() {
        // Prints trainNumber through its own toString, which TrainRoute inherits from
        // TrainNumberCode, and sectionType, which starts as "1".
        return "TrainSection [sectionId=" + sectionId + ", start=" + start
                + ", end=" + end + ", startTime=" + startTime + ", endTime=" + endTime
                + ", throughTime=" + throughTime + ", sectionType=" + sectionType
                + ", trainNumber=" + trainNumber
                + ", seat1=" + seat1 + ", seat2=" + seat2 + ", seat3=" + seat3 + ", seat4="
                + seat4 + ", seat5=" + seat5 + ", seat6=" + seat6 + ", seat7=" + seat7
                + ", seat8=" + seat8 + ", seat9=" + seat9 + ", seat10=" + seat10 + ", seat11="
                + seat11 + ", seat12=" + seat12 + "]";
    }
}
