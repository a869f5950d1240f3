/*
 * Holds seven train-type flags and converts them to and from a filter string. parseTypes clears
 * every flag, then sets all of them for the word all, or only those named by the bar-separated
 * tokens. toFilterString writes the flags back in the fixed order G, D, Z, T, C, K, other, or all
 * when every flag is set. A round trip keeps the flags, while token order and duplicates are lost:
 * "K|G|K" parses to two flags and prints as "G|K".
 */
package com.belnorel.android.train.model;

/** 车次类型 */
public final class TrainTypeFilter {

    /** 高速车次 */
    private boolean highSpeed;

    /** 动车车次 */
    private boolean dTrain;

    /** 直达车次 */
    private boolean zTrain;

    /** 特快车次 */
    private boolean tTrain;

    /** 城际车次 */
    private boolean cTrain;

    /** 快速车次 */
    private boolean kTrain;

    /** 其它车次 */
    private boolean otherTrain;

    public final void parseTypes(String filterStr) {
        // Clearing first means types not named in the string end up false instead of keeping
        // values from an earlier call.
        setAll(false);
        // A null string leaves every flag false.
        if(filterStr == null) {
            return;
        }
        // Only the exact lowercase all sets everything; "ALL" goes on to the split and matches no
        // token.
        if ("all".equals(filterStr)) {
            setAll(true);
            return;
        }

        // split takes a regex, so the bar is escaped; "G|D" gives [G, D]. An empty string gives
        // one empty token and so no flags.
        String[] filterTypes = filterStr.split("\\|");

        for (String type : filterTypes) {
            // Tokens match exactly and case-sensitively; "g", " G" and unknown tokens set nothing.
            if (type.equals("G")) {
                highSpeed = true;
            }
            if (type.equals("D")) {
                dTrain = true;
            }
            if (type.equals("Z")) {
                zTrain = true;
            }
            if (type.equals("T")) {
                tTrain = true;
            }
            if (type.equals("C")) {
                cTrain = true;
            }
            if (type.equals("K")) {
                kTrain = true;
            }
            if (type.equals("other")) {
                otherTrain = true;
            }
        }
    }

    public final void setAll(boolean b) {
        this.highSpeed = b;
        this.dTrain = b;
        this.zTrain = b;
        this.tTrain = b;
        this.cTrain = b;
        this.kTrain = b;
        this.otherTrain = b;
    }

    /**
     * True only when all seven flags are set, as after setAll(true) or parsing all.
     */
    public final boolean isAll() {
        return highSpeed && dTrain && zTrain && tTrain && cTrain && kTrain && otherTrain;
    }

    public final void setHighSpeed(boolean highSpeed) {
        this.highSpeed = highSpeed;
    }

    public final boolean isHighSpeed() {
        return highSpeed;
    }

    public final void setDTrain(boolean dTrain) {
        this.dTrain = dTrain;
    }

    public final boolean isDTrain() {
        return dTrain;
    }

    public final void setZTrain(boolean zTrain) {
        this.zTrain = zTrain;
    }

    public final boolean isZTrain() {
        return zTrain;
    }

    public final void setTTrain(boolean tTrain) {
        this.tTrain = tTrain;
    }

    public final boolean isTTrain() {
        return tTrain;
    }

    public final void setCTrain(boolean cTrain) {
        this.cTrain = cTrain;
    }

    public final boolean isCTrain() {
        return cTrain;
    }

    public final void setKTrain(boolean kTrain) {
        this.kTrain = kTrain;
    }

    public final boolean isKTrain() {
        return kTrain;
    }

    public final void setOtherTrain(boolean otherTrain) {
        this.otherTrain = otherTrain;
    }

    public final boolean isOtherTrain() {
        return otherTrain;
    }

    public final String toFilterString() {
        StringBuffer result = new StringBuffer();
        // When every flag is set the output is the single word all, which parseTypes reads back as
        // all flags.
        if(isAll()) {
            result.append("all");
        } else {
            if (highSpeed) {
                result.append("G");
            }
            if (dTrain) {
                // A bar goes in only after something was written, so there is no leading
                // separator; D and K alone give "D|K".
                if(result.length() > 0) {
                    result.append("|");
                }
                result.append("D");
            }
            if (zTrain) {
                if(result.length() > 0) {
                    result.append("|");
                }
                result.append("Z");
            }
            if (tTrain) {
                if(result.length() > 0) {
                    result.append("|");
                }
                result.append("T");
            }
            if (cTrain) {
                if(result.length() > 0) {
                    result.append("|");
                }
                result.append("C");
            }
            if (kTrain) {
                if(result.length() > 0) {
                    result.append("|");
                }
                result.append("K");
            }
            if (otherTrain) {
                if(result.length() > 0) {
                    result.append("|");
                }
                result.append("other");
            }
        }
        // With no flag set the result is an empty string, which parseTypes turns back into no
        // flags.
        return result.toString();
    }
}
