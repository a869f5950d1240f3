package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;

/**
 * Base for TrainRoute. Code, origin, terminal, type and class are strings, null until set.
 */
public class TrainNumberCode extends Timestamped {

    /** 车次代码 */
    private String code;

    /** 列次始发站点 */
    private String origin;

    /** 列次终点站点 */
    private String terminal;

    /** 列次类型 */
    private String trainType;

    /** 列次等级 */
    private String trainClass;

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setOrigin(String origin) {
        this.origin = origin;
    }

    public final String getCode() {
        return code;
    }

    public final void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public final String getOrigin() {
        return origin;
    }

    public final void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public final String getTerminal() {
        return terminal;
    }

    public final void setTrainClass(String trainClass) {
        this.trainClass = trainClass;
    }

    public final String getTrainType() {
        return trainType;
    }

    public final String getTrainClass() {
        return trainClass;
    }

    @Override
    public String toString() {
        // The id label prints getTime() from Timestamped. TrainRoute inherits this method, so its
        // origin and terminal times, through time and stations never appear in the output.
        return "TrainNumberCode [id)=" + getTime() + ", code=" + code
                + ", origin=" + origin + ", terminal=" + terminal + ", trainType=" + trainType
                + ", trainClass=" + trainClass + "]";
    }
}
