package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;

/**
 * A saved journey: source, destination and optional transfer station, its date, and up to three
 * SectionInfo legs with their stored ids. This class does not check that they fit together.
 */
public final class OrderDetail extends Timestamped {

    private long favoriteTime;
    /**
     * The journey date: journeyMonth (1-12), journeyDay and journeyYear stay 0 until set.
     */
    private int journeyMonth;
    private int journeyDay;
    /**
     * The stored ids of the direct, first and second section rows; 0 until set.
     */
    private long directSectionId;
    private long secondSectionId;
    private long firstSectionId;
    private int journeyYear;
    private String source;

    private String destination;
    private String transferStation;

    /**
     * The direct section (no transfer), or the first (source to transfer) and second (transfer to
     * destination) sections; any section not set stays null.
     */
    private SectionInfo directSection;
    private SectionInfo secondSection;
    private SectionInfo firstSection;

    public final void setJourneyYear(int journeyYear) {
        this.journeyYear = journeyYear;
    }

    public final void setDirectSection(SectionInfo directSection) {
        this.directSection = directSection;
    }

    public final void setSource(String source) {
        this.source = source;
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

    public final void setFirstSection(SectionInfo firstSection) {
        this.firstSection = firstSection;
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

    public final void setDirectSectionId(long directSectionId) {
        this.directSectionId = directSectionId;
    }

    public final void setSecondSection(SectionInfo secondSection) {
        this.secondSection = secondSection;
    }

    public final void setTransferStation(String transferStation) {
        this.transferStation = transferStation;
    }

    public final String getDestination() {
        return destination;
    }

    public final void setFirstSectionId(long firstSectionId) {
        this.firstSectionId = firstSectionId;
    }

    public final String getTransferStation() {
        return transferStation;
    }

    public final void setSecondSectionId(long secondSectionId) {
        this.secondSectionId = secondSectionId;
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

    public final SectionInfo getDirectSection() {
        return directSection;
    }

    public final SectionInfo getFirstSection() {
        return firstSection;
    }

    public final SectionInfo getSecondSection() {
        return secondSection;
    }

    public final long getDirectSectionId() {
        return directSectionId;
    }

    public final long getFirstSectionId() {
        return firstSectionId;
    }

    public final long getSecondSectionId() {
        return secondSectionId;
    }
}
