package com.belnorel.android.train.model;

import com.belnorel.android.model.Timestamped;
import java.util.ArrayList;
import java.util.List;

public final class SeatOption extends Timestamped {

    /**
     * Starts as an empty list. setOptions keeps the caller's list as given, including null.
     */
    private List options = new ArrayList();

    private long id;

    /** 车座名称 */
    private String seatName;

    /** 车座代码 */
    private String seatCode;

    /** 最小选座数 */
    private int minSeats;

    /** 最大选座数 */
    private int maxSeats;

    /** 票数 */
    private int stock;

    /**
     * minSeats, maxSeats and stock are stored as given. This class does not check them against
     * each other.
     */
    public final void setMinSeats(int minSeats) {
        this.minSeats = minSeats;
    }

    public final void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public final void setOptions(List options) {
        this.options = options;
    }

    public final long getId() {
        return id;
    }

    public final void setMaxSeats(int maxSeats) {
        this.maxSeats = maxSeats;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public final String getSeatName() {
        return seatName;
    }

    public final void setStock(int stock) {
        this.stock = stock;
    }

    public final String getSeatCode() {
        return seatCode;
    }

    public final int getMinSeats() {
        return minSeats;
    }

    public final int getMaxSeats() {
        return maxSeats;
    }

    public final int getStock() {
        return stock;
    }

    public final List getOptions() {
        return options;
    }
}
