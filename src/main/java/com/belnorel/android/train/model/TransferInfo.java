package com.belnorel.android.train.model;

import java.io.Serializable;

public final class TransferInfo implements Serializable {

    /**
     * The transfer flag is separate. This class does not tie it to whether transferStation is set.
     */
    private boolean transfer;

    private String startStation;

    private String endStation;

    private String transferStation;

    /**
     * Depart and arrive times are plain strings, stored and returned without parsing or format
     * checks.
     */
    private String departTime;

    private String arriveTime;

    public final String getEndStation() {
        return endStation;
    }

    public final void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public final void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public final String getTransferStation() {
        return transferStation;
    }

    public final void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public final String getDepartTime() {
        return departTime;
    }

    public final void setTransferStation(String transferStation) {
        this.transferStation = transferStation;
    }

    public final String getArriveTime() {
        return arriveTime;
    }

    public final void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public final void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public final boolean isTransfer() {
        return transfer;
    }
}
