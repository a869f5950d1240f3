/*
 * Holds the text and drawable resource id that the history adapter's getView picks for one entry,
 * before they are copied onto the row's views.
 */
package com.belnorel.android.train.adapter;

final class HistoryRow {

    final JourneyHistoryAdapter owner;

    HistoryRow(JourneyHistoryAdapter _outer_) {
        owner = _outer_;
    }

    private String text;

    private int iconRes;

    public final String getText() {
        return text;
    }

    public final void setIconRes(int r) {
        iconRes = r;
    }

    public final void setText(String t) {
        text = t;
    }

    public final int getIconRes() {
        return iconRes;
    }
}
