/*
 * Holds a named point with a type, an index and longitude and latitude. getCoordinates renders the
 * pair as longitude then latitude with Double's default text, e.g. 116.4 and 39.9 give 116.4,39.9.
 */
package com.belnorel.android.train.model;

import java.io.Serializable;

public final class Location2 implements Serializable {

    private String name;
    /**
     * type starts at 1, not 0, until setType changes it.
     */
    private int type = 1;
    private double longitude;
    private double latitude;
    private int index;

    public final String getName() {
        return name;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCoordinates() {
        return longitude + "," + latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getType() {
        return type;
    }

    public final int getIndex() {
        return index;
    }
}
