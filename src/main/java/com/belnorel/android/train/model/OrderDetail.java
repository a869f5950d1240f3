package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;

/**
 * An order holds up to three SectionInfo legs and the order times. This class does not check that
 * they fit together.
 */
public final class OrderDetail extends Timestamped {

    private long orderId;
    /**
     * status and payStatus are separate codes, each 0 until set. This class gives no meaning to
     * their values.
     */
    private int status;
    private int payStatus;
    /**
     * createTime, expireTime and payTime are plain longs that stay 0 until set. Nothing here
     * compares them or checks their units.
     */
    private long createTime;
    private long expireTime;
    private long payTime;
    private int passengerCount;
    private String trainNo;

    private String fromStation;
    private String toStation;

    /**
     * depart, transfer and arrive sections are independent, and any section that is not set stays
     * null.
     */
    private SectionInfo departSection;
    private SectionInfo transferSection;
    private SectionInfo arriveSection;

    public final void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }

    public final void setDepartSection(SectionInfo departSection) {
        this.departSection = departSection;
    }

    public final void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public final long getOrderId() {
        return orderId;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public final void setArriveSection(SectionInfo arriveSection) {
        this.arriveSection = arriveSection;
    }

    public final void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public final String getTrainNo() {
        return trainNo;
    }

    public final void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setTransferSection(SectionInfo transferSection) {
        this.transferSection = transferSection;
    }

    public final void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public final String getFromStation() {
        return fromStation;
    }

    public final void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public final String getToStation() {
        return toStation;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final int getPassengerCount() {
        return passengerCount;
    }

    public final int getStatus() {
        return status;
    }

    public final int getPayStatus() {
        return payStatus;
    }

    public final SectionInfo getDepartSection() {
        return departSection;
    }

    public final SectionInfo getArriveSection() {
        return arriveSection;
    }

    public final SectionInfo getTransferSection() {
        return transferSection;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final long getPayTime() {
        return payTime;
    }

    public final long getExpireTime() {
        return expireTime;
    }
}
