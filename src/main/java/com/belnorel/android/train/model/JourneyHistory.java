/*
 * A Journey that also records when it was queried; queryTime starts at 0 and is the only field
 * toString prints.
 */
package com.belnorel.android.train.model;

public final class JourneyHistory extends Journey {

    private long queryTime;

    public JourneyHistory(int id) {
        super(id);
    }

    public final void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    public final long getQueryTime() {
        return queryTime;
    }

    @Override
    public final String toString() {
        return "JourneyHistory [queryTime=" + queryTime + "]";
    }
}
