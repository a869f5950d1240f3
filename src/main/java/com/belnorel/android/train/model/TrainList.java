/*
 * The result of a station-to-station or train-code query: from and to stations, a train code, a
 * date as three ints, the site's update time text and an untyped list of trains. The list starts
 * empty and updateTime starts as an empty string, so both read as non-null until a setter stores
 * null.
 */
package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 车次列表 */
public final class TrainList extends Timestamped implements Serializable {

    /** 到达站 */
    private String toStation;

    /** 车次 */
    private String trainCode;

    /** 车次列表 */
    private List trains = new ArrayList();

    /** 出发站 */
    private String fromStation;

    /** 月 */
    private int month;

    /** 日 */
    private int day;

    /** 年 */
    private int year;

    /**
     * The site's update time text; empty, not null, until set.
     */
    private String updateTime = "";

    public final void setYear(int year) {
        this.year = year;
    }

    public final void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    /**
     * Keeps the caller's list reference, null included; getTrains returns that same list, not a
     * copy.
     */
    public final void setTrains(List trains) {
        this.trains = trains;
    }

    public final String getFromStation() {
        return fromStation;
    }

    /**
     * Stored as given; nothing checks that it lies in 1-12.
     */
    public final void setMonth(int month) {
        this.month = month;
    }

    public final void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public final String getToStation() {
        return toStation;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public final String getTrainCode() {
        return trainCode;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final int getYear() {
        return year;
    }

    public final int getMonth() {
        return month;
    }

    public final int getDay() {
        return day;
    }

    public final List getTrains() {
        return trains;
    }
}
