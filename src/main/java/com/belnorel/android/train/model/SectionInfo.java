/*
 * One leg of a saved journey: a name, start and end stations, the date as three ints, the owning
 * journeyTrainInfo row id, and an untyped list of train sections. The list starts empty;
 * setTrainSections may replace it with null, which getSectionCount treats as zero sections while
 * getTrainSections returns the null as is.
 */
package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;
import java.util.ArrayList;
import java.util.List;

public final class SectionInfo extends Timestamped {

    /** Row id of the saved journey (journeyTrainInfo) */
    private long journeyTrainInfoId;

    /**
     * 0 until set; nothing here orders or numbers legs by it.
     */
    private int index;

    /** 名称 */
    private String name;

    /** 始发站 */
    private String start;

    /** 终点站 */
    private String end;

    /** 行程日期 */
    private int journeyYear;

    /** 行程日期 */
    private int journeyMonth;

    /** 行程日期 */
    private int journeyDay;

    /** 车次列表 */
    private List trainSections = new ArrayList();

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the given reference, null included, without copying.
     */
    public final void setTrainSections(List trainSections) {
        this.trainSections = trainSections;
    }

    public final int getIndex() {
        return index;
    }

    public final void setJourneyYear(int journeyYear) {
        this.journeyYear = journeyYear;
    }

    /**
     * 0 until set; nothing here checks that the row exists.
     */
    public final void setJourneyTrainInfoId(long journeyTrainInfoId) {
        this.journeyTrainInfoId = journeyTrainInfoId;
    }

    public final void setStart(String start) {
        this.start = start;
    }

    public final long getJourneyTrainInfoId() {
        return journeyTrainInfoId;
    }

    public final void setJourneyMonth(int journeyMonth) {
        this.journeyMonth = journeyMonth;
    }

    public final void setEnd(String end) {
        this.end = end;
    }

    public final String getName() {
        return name;
    }

    public final void setJourneyDay(int journeyDay) {
        this.journeyDay = journeyDay;
    }

    public final String getStart() {
        return start;
    }

    public final String getEnd() {
        return end;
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

    public final List getTrainSections() {
        return trainSections;
    }

    /**
     * Counts a null list as empty: null gives 0, a list of three sections gives 3.
     */
    public final int getSectionCount() {
        return trainSections == null ? 0 : trainSections.size();
    }

    @Override
    public final String toString() {
        // The whole trainSections list is printed as well, so each section's toString runs and
        // the result can be long.
        return "SectionInfo [index=" + index + ", journeyTrainInfoId=" + journeyTrainInfoId + ", name="
                + name + ", start=" + start + ", end=" + end + ", journeyYear=" + journeyYear
                + ", journeyMonth=" + journeyMonth + ", journeyDay=" + journeyDay
                + ", trainSections=" + trainSections + "]";
    }
}
