/*
 * Plain holder for one news item; every value is a string except the isNew flag, and nothing is
 * parsed or checked.
 */
package com.belnorel.android.train.model;

import java.io.Serializable;

/**
 * One news item: id, date, source, title, page URL and whether it is new.
 */
public final class TransferInfo implements Serializable {

    /**
     * false until setNew; the setter drops the is prefix while the getter keeps it.
     */
    private boolean isNew;

    private String id;

    /**
     * Kept as text exactly as given; nothing here parses or orders items by it.
     */
    private String date;

    private String source;

    private String title;

    private String url;

    public final String getDate() {
        return date;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public final String getSource() {
        return source;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getTitle() {
        return title;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getUrl() {
        return url;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final boolean isNew() {
        return isNew;
    }
}
