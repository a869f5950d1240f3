package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;

public final class SeatAvailability extends Timestamped {

    /**
     * These seat values are package-private, each kept as a string and never parsed here.
     * trainCode and the business, first and second class values are public fields instead, with no
     * accessors.
     */
    String specialSeat;

    String softSleeper;

    String hardSleeper;

    String softSeat;

    String hardSeat;

    String dinerSeat;

    String standing;

    String upperBerth;

    String middleBerth;

    String lowerBerth;

    /** 车次 */
    public String trainCode;

    public final void setSpecialSeat(String specialSeat) {
        this.specialSeat = specialSeat;
    }

    public final String getSpecialSeat() {
        return specialSeat;
    }

    public final void setSoftSleeper(String softSleeper) {
        this.softSleeper = softSleeper;
    }

    public final String getSoftSleeper() {
        return softSleeper;
    }

    public final void setHardSleeper(String hardSleeper) {
        this.hardSleeper = hardSleeper;
    }

    public final String getHardSleeper() {
        return hardSleeper;
    }

    public final void setSoftSeat(String softSeat) {
        this.softSeat = softSeat;
    }

    public final String getSoftSeat() {
        return softSeat;
    }

    public final void setHardSeat(String hardSeat) {
        this.hardSeat = hardSeat;
    }

    public final String getHardSeat() {
        return hardSeat;
    }

    /**
     * Setters and getters are not paired for every seat field. Read dinerSeat, upperBerth and
     * lowerBerth directly within the package.
     */
    public final void setDinerSeat(String dinerSeat) {
        this.dinerSeat = dinerSeat;
    }

    public final String getStanding() {
        return standing;
    }

    public final void setStanding(String standing) {
        this.standing = standing;
    }

    public final String getMiddleBerth() {
        return middleBerth;
    }

    public final void setLowerBerth(String lowerBerth) {
        this.lowerBerth = lowerBerth;
    }

    public final void setUpperBerth(String upperBerth) {
        this.upperBerth = upperBerth;
    }

    public final void setMiddleBerth(String middleBerth) {
        this.middleBerth = middleBerth;
    }

    /** 商务座 */
    public String businessSeat;

    /** 一等座 */
    public String firstClassSeat;

    /** 二等座 */
    public String secondClassSeat;
}
