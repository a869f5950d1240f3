package com.belnorel.android.train.model;

import java.io.Serializable;

/**
 * Passenger fields start unset: name, idNumber and phone are null and type is 0 until the setters
 * run.
 */
public final class Passenger implements Serializable {

    private String name;
    private int type;
    private String idNumber;
    private String phone;

    /**
     * Returns a fresh empty passenger each time. Nothing is shared between calls.
     */
    public static Passenger create(){
        return new Passenger();
    }

    public final String getName() {
        return name;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getIdNumber() {
        return idNumber;
    }

    public final void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final int getType() {
        return type;
    }
}
