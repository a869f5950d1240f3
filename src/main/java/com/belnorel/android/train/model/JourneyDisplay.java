/*
 * Wraps a Journey for display: formatDate joins year, month and day with Chinese date suffixes and
 * no zero padding, e.g. 2024, 3, 5 gives 2024年3月5日.
 */
package com.belnorel.android.train.model;

public final class JourneyDisplay {

    private Journey journey;

    public JourneyDisplay(Journey journey) {
        this.journey = journey;
    }

    public final String formatDate() {
        StringBuffer s = new StringBuffer();
        s.append(journey.getYear()).append("年");
        s.append(journey.getMonth()).append("月");
        s.append(journey.getDay()).append("日");
        return s.toString();
    }

    public final String getPassStation() {
        return journey.getPassStation();
    }
}
