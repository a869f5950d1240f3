/*
 * Stores a favorited train: the journey date as three ints, the train code, the id of the
 * trainNumber row and the TrainRoute itself. trainNumberId and trainNumber are set separately, so
 * nothing here keeps the id matching the route.
 */
package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;
import java.io.Serializable;

/**
 * A saved train number: its train code, the journey date, and the stored trainNumber row with its
 * route.
 */
public final class Ticket extends Timestamped implements Serializable {

    /**
     * 0 until setFavoriteTime; no clock is read here.
     */
    private long favoriteTime;

    /** 行程年 */
    private int journeyYear;

    /** 行程日 */
    private int journeyDay;

    /** 车次信息ID */
    private long trainNumberId;

    /** 车次 */
    private String trainCode;

    /** 行程月 */
    private int journeyMonth;

    private TrainRoute trainNumber;

    public final void setJourneyYear(int journeyYear) {
        this.journeyYear = journeyYear;
    }

    /**
     * Holds the given TrainRoute reference, not a copy; getTrainNumber returns it, or null until
     * set.
     */
    public final void setTrainNumber(TrainRoute trainNumber) {
        this.trainNumber = trainNumber;
    }

    public final void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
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

    public final String getTrainCode() {
        return trainCode;
    }

    public final void setJourneyDay(int journeyDay) {
        this.journeyDay = journeyDay;
    }

    /**
     * Stored independently of setTrainNumber and not checked against the route.
     */
    public final void setTrainNumberId(long trainNumberId) {
        this.trainNumberId = trainNumberId;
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

    public final long getTrainNumberId() {
        return trainNumberId;
    }

    public final TrainRoute getTrainNumber() {
        return trainNumber;
    }
}
