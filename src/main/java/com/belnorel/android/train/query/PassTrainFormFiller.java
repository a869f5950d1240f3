/*
 * Turns a Journey into the fields of the pass-train form. These are the date split into year,
 * two-digit month and two-digit day, the pass station, a fixed set of train-type flags and the
 * verification code. setRandCode must be called before prepare runs, because prepare reads the
 * stored code at that moment.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.RequestParams;
import com.belnorel.android.train.model.Journey;

public final class PassTrainFormFiller extends RequestParams {

    private Journey queryCondition;
    private String randCode;

    /**
     * Constuctor.
     * @param condition the journey
     */
    public PassTrainFormFiller(final Journey condition) {
        queryCondition = condition;
    }

    @Override
    protected final void prepare() {
        // With a null journey no fields are added at all.
        if (queryCondition != null) {
            int year = queryCondition.getYear();
            int month = queryCondition.getMonth();
            int day = queryCondition.getDay();
            String yearString = String.valueOf(year);
            // Month and day are zero-padded to two digits: month 3 becomes "03", and 12 stays
            // "12".
            String monthString = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
            String dayString = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);

            String station = queryCondition.getPassStation();
            put("nyear1", yearString);
            put("nyear1_new_value", "false");
            put("nmonth1", monthString);
            put("nmonth1_new_value", "false");
            put("nday1", dayString);
            put("nday1_new_value", "false");
            put("stationName_passTrain", station);
            put("stationName_passTrain_new_value", "false");

            put("radio", "1");
            put("name_ckball", "value_ckball");
            put("tFlagDC", "DC");
            put("tFlagZ", "Z");
            put("tFlagT", "T");
            put("tFlagK", "K");
            put("tFlagPK", "PK");
            put("tFlagPKE", "PKE");
            put("tFlagLK", "LK");

            // Uses whatever setRandCode last stored, which is null if it was never called.
            put("randCode", randCode);
        }
    }

    /**
     * Set the verification code.
     * @param code the randomcode string.
     */
    public final void setRandCode(final String code) {
        randCode = code;
    }
}
