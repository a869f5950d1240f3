/*
 * One stop of a train: the station, the train code used there, arrival, departure and through
 * times, and one price string per seat class, plus the id of the owning trainNumber row and an
 * index. Every value is stored exactly as set, with no parsing, conversion or cross-checks.
 * TrainRoute collects these stops in its stations list through addStation.
 */
package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;
import java.io.Serializable;

/** 站点停站时刻 */
public final class StopTime extends Timestamped implements Serializable {

    /** 车次ID */
    private long trainNumberId;

    /** 站名 */
    private String stationName;

    /** 本站车次 */
    private String trainCode;

    /** 到达时间 */
    private String arrivalTime;

    /** 出发时间 */
    private String departureTime;

    /** 历时 */
    private String throughTime;

    /** 软座票价 */
    private String softSeatPrice;

    /** 硬座票价 */
    private String hardSeatPrice;

    /** 软卧票价 */
    private String softSleeperPrice;

    /** 硬卧票价 */
    private String hardSleeperPrice;

    /** 无座票价 */
    private String noSeatPrice;

    /** 商务座票价 */
    private String businessPrice;

    /** 一等座票价 */
    private String firstClassPrice;

    /** 二等座票价 */
    private String secondClassPrice;

    /** 特等座票价 */
    private String specialPrice;

    /** 餐车票价 */
    private String dinerPrice;

    /** 站票票价 */
    private String standingPrice;

    /**
     * 0 until setIndex; nothing here ties it to the stop's place in TrainRoute's stations list.
     */
    private int index;

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * The trainNumber row this stop belongs to; 0 until set.
     */
    public final void setTrainNumberId(long trainNumberId) {
        this.trainNumberId = trainNumberId;
    }

    /**
     * The code the train carries at this stop, kept per stop rather than read from the route.
     */
    public final void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    /**
     * Returns 0 when setTrainNumberId was never called.
     */
    public final long getTrainNumberId() {
        return trainNumberId;
    }

    /**
     * Arrival and departure times are strings stored as given. No format is enforced, and no order
     * between the two is checked.
     */
    public final void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public final String getStationName() {
        return stationName;
    }

    public final void setDepartureTime(String departureTime) {
        // Stored as given, like the arrival time.
        this.departureTime = departureTime;
    }

    public final String getTrainCode() {
        return trainCode;
    }

    /**
     * The through time is a string stored as given.
     */
    public final void setThroughTime(String throughTime) {
        this.throughTime = throughTime;
    }

    /**
     * Null until setArrivalTime is called.
     */
    public final String getArrivalTime() {
        return arrivalTime;
    }

    /**
     * Every price is a string exactly as supplied. An empty or non-numeric price passes through
     * unchanged.
     */
    public final void setSoftSeatPrice(String softSeatPrice) {
        this.softSeatPrice = softSeatPrice;
    }

    public final String getDepartureTime() {
        return departureTime;
    }

    /**
     * Like the other prices, null until set and never converted to a number.
     */
    public final void setHardSeatPrice(String hardSeatPrice) {
        this.hardSeatPrice = hardSeatPrice;
    }

    public final String getThroughTime() {
        return throughTime;
    }

    public final void setSoftSleeperPrice(String softSleeperPrice) {
        this.softSleeperPrice = softSleeperPrice;
    }

    public final String getSoftSeatPrice() {
        return softSeatPrice;
    }

    public final void setHardSleeperPrice(String hardSleeperPrice) {
        this.hardSleeperPrice = hardSleeperPrice;
    }

    public final String getHardSeatPrice() {
        return hardSeatPrice;
    }

    /**
     * A stop may have no price for a class; the field then stays null, or whatever text the caller
     * stored.
     */
    public final void setNoSeatPrice(String noSeatPrice) {
        this.noSeatPrice = noSeatPrice;
    }

    public final String getSoftSleeperPrice() {
        return softSleeperPrice;
    }

    /**
     * Stored as given, with no currency or number format checked.
     */
    public final void setBusinessPrice(String businessPrice) {
        this.businessPrice = businessPrice;
    }

    public final String getHardSleeperPrice() {
        return hardSleeperPrice;
    }

    public final void setFirstClassPrice(String firstClassPrice) {
        this.firstClassPrice = firstClassPrice;
    }

    public final String getNoSeatPrice() {
        return noSeatPrice;
    }

    public final void setSecondClassPrice(String secondClassPrice) {
        this.secondClassPrice = secondClassPrice;
    }

    public final String getBusinessPrice() {
        return businessPrice;
    }

    public final void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public final String getFirstClassPrice() {
        return firstClassPrice;
    }

    public final void setDinerPrice(String dinerPrice) {
        this.dinerPrice = dinerPrice;
    }

    public final String getSecondClassPrice() {
        return secondClassPrice;
    }

    /**
     * The last of the price setters; all of them share the same as-given rule.
     */
    public final void setStandingPrice(String standingPrice) {
        this.standingPrice = standingPrice;
    }

    public final String getSpecialPrice() {
        return specialPrice;
    }

    public final String getDinerPrice() {
        return dinerPrice;
    }

    public final String getStandingPrice() {
        // Each price getter returns null when its setter was never called.
        return standingPrice;
    }
}
