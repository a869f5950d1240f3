/*
 * Describes a train query: from and to names and codes, optional transfer and pass stations, a
 * train code, an arrival flag and a date held as year, 1-based month and day. createToday fills a
 * default dated from the device clock, addDays shifts the date through Calendar so month and year
 * roll over, and swapFromTo exchanges the two names. Every field can also be set directly, and
 * nothing checks that the date parts form a real date.
 */
package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class Journey extends Timestamped implements Serializable {

    private int id;

    private String from;

    private String to;

    private String fromCode;

    private String toCode;

    private int year;

    private int month;

    private int day;

    private String transferStation;

    private String passStation;

    private String trainCode;

    private boolean arrival;

    public Journey(int id) {
        this.id = id;
    }

    /**
     * Builds a journey dated today with fixed from and to names. The codes, the transfer and pass
     * stations and the train code stay null.
     */
    public static Journey createToday(int id) {
        Journey journey = new Journey(id);
        journey.from = "北京";
        journey.to = "上海";
        Calendar today = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone and locale, so "today" is the device's
        // local date.
        journey.year = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads as 0 and is stored as 1.
        journey.month = today.get(Calendar.MONTH) + 1;
        journey.day = today.get(Calendar.DAY_OF_MONTH);
        return journey;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setFrom(String from) {
        this.from = from;
    }

    public final void setArrival(boolean arrival) {
        this.arrival = arrival;
    }

    public final int getId() {
        return id;
    }

    public final void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final String getFrom() {
        return from;
    }

    public final void setTo(String to) {
        this.to = to;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final String getFromCode() {
        return fromCode;
    }

    public final void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final String getTo() {
        return to;
    }

    public final void setTransferStation(String transferStation) {
        this.transferStation = transferStation;
    }

    public final void addDays(int dayCount) {
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        // Converts the stored 1-based month back to Calendar's zero-based one; a lenient Calendar
        // normalizes out-of-range parts, e.g. day 32 of month 1 becomes 1 February.
        calendar.set(year, month - 1, day);
        // A negative count moves backward: starting from 2024, 3, 1, addDays(-1) gives 2024, 2,
        // 29, and addDays(1) from 2023, 12, 31 gives 2024, 1, 1.
        calendar.add(Calendar.DAY_OF_MONTH, dayCount);
        this.year = calendar.get(Calendar.YEAR);
        // Read back with +1 so the field stays 1-based like the value createToday stores.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public final String getToCode() {
        return toCode;
    }

    public final void setPassStation(String passStation) {
        this.passStation = passStation;
    }

    public final String getTransferStation() {
        return transferStation;
    }

    public final void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public final String getPassStation() {
        return passStation;
    }

    public final String getTrainCode() {
        return trainCode;
    }

    public final boolean isArrival() {
        return arrival;
    }

    public final int getYear() {
        return year;
    }

    public final int getMonth() {
        return month;
    }

    public final int getDay() {
        return day;
    }

    public final void swapFromTo() {
        // Only the names move; fromCode and toCode keep their values.
        String tmp = from;
        from = to;
        to = tmp;
    }
}
