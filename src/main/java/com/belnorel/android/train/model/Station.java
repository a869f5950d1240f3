/*
 * A station with a name, initials, a code and an index, each stored as given. toString prints
 * getTime() from Timestamped under the Id label, so that printed Id is the inherited value and not
 * a separate field.
 */
package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;

/** 车站 */
public final class Station extends Timestamped {

    private String name;

    private String initials;

    private String code;

    /**
     * 0 until setIndex; nothing here ties it to a position in any list.
     */
    private int index;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getName() {
        return name;
    }

    public final void setInitials(String initials) {
        this.initials = initials;
    }

    public final String getInitials() {
        return initials;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    @Override
    public final String toString() {
        return String.format("Station [Id=%s, index=%s, name=%s, initials=%s, code=%s]", getTime(),
                index, name, initials, code);
    }
}
