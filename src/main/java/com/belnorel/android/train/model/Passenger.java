package com.belnorel.android.train.model;

import java.io.Serializable;

/**
 * The region of a sale-point query: province, city and county start null; type is 0 until set
 * (2 lists a province's cities, 3 a city's counties).
 */
public final class Passenger implements Serializable {

    private String province;
    private int type;
    private String city;
    private String county;

    /**
     * Returns a fresh empty passenger each time. Nothing is shared between calls.
     */
    public static Passenger create(){
        return new Passenger();
    }

    public final String getProvince() {
        return province;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getCounty() {
        return county;
    }

    public final void setCounty(String county) {
        this.county = county;
    }

    public final int getType() {
        return type;
    }
}
