package com.belnorel.android.train.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TrainRoute extends TrainNumberCode implements Serializable {

    /** 车次号 */
    private String number;

    /** 车次全程车站信息 */
    private List stations = new ArrayList();

    /** 列次类型 */
    private String type;

    private String lineName;

    /**
     * Appends to whatever list is held, so after setStations(null) this throws
     * NullPointerException. Stops keep the order in which they are added.
     */
    public final void addStation(StopTime stopTime) {
        stations.add(stopTime);
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public final void setStations(List stations) {
        this.stations = stations;
    }

    public final List getStations() {
        return stations;
    }

    /**
     * This type is separate from trainType in TrainNumberCode. Each has its own setter.
     */
    public final void setType(String type) {
        this.type = type;
    }

    public final String getNumber() {
        return number;
    }

    public final void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public final String getType() {
        return type;
    }

    public final String getLineName() {
        return lineName;
    }
}
