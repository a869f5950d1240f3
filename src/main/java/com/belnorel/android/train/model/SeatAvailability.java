package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;

public final class SeatAvailability extends Timestamped {

    /**
     * The map search's values are package-private with accessors, each kept as a string and never
     * parsed here. The sale point's name, address, hours and window count are public fields.
     */
    String city;

    String country;

    String lat;

    String lng;

    String region;

    String staticMapUrl;

    String streetAddress;

    String url;

    String phone;

    String titleNoFormatting;

    /** 名称 */
    public String name;

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getCity() {
        return city;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getCountry() {
        return country;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final String getLat() {
        return lat;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }

    public final String getLng() {
        return lng;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getRegion() {
        return region;
    }

    /**
     * Not every value has a getter: staticMapUrl, url and titleNoFormatting are only set.
     */
    public final void setStaticMapUrl(String staticMapUrl) {
        this.staticMapUrl = staticMapUrl;
    }

    public final String getStreetAddress() {
        return streetAddress;
    }

    public final void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setTitleNoFormatting(String titleNoFormatting) {
        this.titleNoFormatting = titleNoFormatting;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /** 地址 */
    public String address;

    /** 营业时间 */
    public String hours;

    /** 窗口数量 */
    public String windows;
}
