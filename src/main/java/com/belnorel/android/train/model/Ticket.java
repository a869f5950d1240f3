package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;
import java.io.Serializable;

/**
 * A ticket ties a name, count and price to one train route.
 */
public final class Ticket extends Timestamped implements Serializable {

    private long id;

    private int status;

    /** 车票类型 */
    private int type;

    /** 票价 */
    private long price;

    /** 姓名 */
    private String name;

    /** 个数 */
    private int count;

    /**
     * Holds a full TrainRoute with its stop list, not only a train number.
     */
    private TrainRoute trainNumber;

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTrainNumber(TrainRoute trainNumber) {
        this.trainNumber = trainNumber;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getId() {
        return id;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Price is a long, unlike the String prices in StopTime, so it holds no fractional part.
     */
    public final void setPrice(long price) {
        this.price = price;
    }

    public final int getStatus() {
        return status;
    }

    public final int getCount() {
        return count;
    }

    public final int getType() {
        return type;
    }

    public final long getPrice() {
        return price;
    }

    public final TrainRoute getTrainNumber() {
        return trainNumber;
    }
}
