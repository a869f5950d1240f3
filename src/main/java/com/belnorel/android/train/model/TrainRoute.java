/*
 * A train's full route: TrainNumberCode's code data plus origin and terminal times, a through time
 * and an untyped list of StopTime stops. addStation appends to whatever list setStations last
 * stored, which starts as an empty ArrayList.
 */
package com.belnorel.android.train.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TrainRoute extends TrainNumberCode implements Serializable {

    /** 始发时间 */
    private String originTime;

    /** 车次全程车站信息 */
    private List stations = new ArrayList();

    /** 终到时间 */
    private String terminalTime;

    /**
     * Stored as given, like the origin and terminal times.
     */
    private String throughTime;

    public final void addStation(StopTime stopTime) {
        // Appends in call order, so stops keep the order they are added in.
        stations.add(stopTime);
    }

    public final void setOriginTime(String originTime) {
        this.originTime = originTime;
    }

    public final void setStations(List stations) {
        this.stations = stations;
    }

    /**
     * Returns the held list itself, so changes made through it affect this route.
     */
    public final List getStations() {
        return stations;
    }

    public final void setTerminalTime(String terminalTime) {
        this.terminalTime = terminalTime;
    }

    public final String getOriginTime() {
        return originTime;
    }

    public final void setThroughTime(String throughTime) {
        this.throughTime = throughTime;
    }

    public final String getTerminalTime() {
        return terminalTime;
    }

    public final String getThroughTime() {
        return throughTime;
    }
}
