/*
 * A favorite query made of source and destination stations, a journey date as three ints, a
 * favorite timestamp and an untyped options list. The list starts empty rather than null, but
 * setOptions may store null or any list. getOptions returns the held list itself, so a caller's
 * changes to it show up here.
 */
package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;
import java.util.ArrayList;
import java.util.List;

public final class SeatOption extends Timestamped {

    /**
     * Raw List, so element types are not checked at compile time.
     */
    private List options = new ArrayList();

    /**
     * 0 until setFavoriteTime; no clock is read here.
     */
    private long favoriteTime;

    /** 出发站 */
    private String source;

    /** 到达站 */
    private String destination;

    /** 行程年 */
    private int journeyYear;

    /** 行程月 */
    private int journeyMonth;

    /** 行程日 */
    private int journeyDay;

    /**
     * The journey date parts are stored as given; nothing checks that they form a date.
     */
    public final void setJourneyYear(int journeyYear) {
        this.journeyYear = journeyYear;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * Keeps the caller's reference without copying; later changes to that list are seen here.
     */
    public final void setOptions(List options) {
        this.options = options;
    }

    public final long getFavoriteTime() {
        return favoriteTime;
    }

    public final void setJourneyMonth(int journeyMonth) {
        this.journeyMonth = journeyMonth;
    }

    public final void setFavoriteTime(long favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public final void setDestination(String destination) {
        this.destination = destination;
    }

    public final String getSource() {
        return source;
    }

    public final void setJourneyDay(int journeyDay) {
        this.journeyDay = journeyDay;
    }

    public final String getDestination() {
        return destination;
    }

    public final int getJourneyYear() {
        return journeyYear;
    }

    public final int getJourneyMonth() {
        return journeyMonth;
    }

    public final int getJourneyDay() {
        return journeyDay;
    }

    public final List getOptions() {
        return options;
    }
}
