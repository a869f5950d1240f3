package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 车次列表 */
public final class TrainList extends Timestamped implements Serializable {

    /** 出发车站 */
    private String departStation;

    /** 到达车站 */
    private String arriveStation;

    /** 车次列表 */
    private List trains = new ArrayList();

    /** 始发日期 */
    private String trainDate;

    /** 中转次数 */
    private int transferCount;

    /** 途径站点数 */
    private int stopCount;

    /** 座位总数 */
    private int seatCount;

    /**
     * Empty string, not null, until setSortOrder is called.
     */
    private String sortOrder = "";

    public final void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public final void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to it show here. Passing null replaces
     * the initial empty list.
     */
    public final void setTrains(List trains) {
        this.trains = trains;
    }

    public final String getTrainDate() {
        return trainDate;
    }

    public final void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    public final void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public final String getDepartStation() {
        return departStation;
    }

    public final void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public final void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public final String getArriveStation() {
        return arriveStation;
    }

    public final void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final String getSortOrder() {
        return sortOrder;
    }

    public final int getSeatCount() {
        return seatCount;
    }

    public final int getTransferCount() {
        return transferCount;
    }

    public final int getStopCount() {
        return stopCount;
    }

    /**
     * Returns the held list itself. Callers that change it change this object.
     */
    public final List getTrains() {
        return trains;
    }
}
