/*
 * Fills the ticket search form from a Journey. The fields are the pass station in plain and
 * encoded form, the upper-cased train code, a query type taken from arrival or departure, today's
 * date and the verification code. A null journey adds no fields.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.RequestParams;
import com.belnorel.android.train.model.Journey;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TicketSearchFormFiller extends RequestParams {
    private Journey queryCondition;
    private String randCode;

    /**
     * Constuctor.
     * @param condition the journey
     */
    public TicketSearchFormFiller(final Journey condition) {
        queryCondition = condition;
    }

    /**
     * URL-encodes the value as UTF-8, then turns each '%' into '-'. A character encoded as
     * %XX%YY%ZZ becomes -XX-YY-ZZ, a space becomes '+', and ASCII letters and digits are
     * unchanged. A null value gives null.
     */
    private static String encodeValue(final String value) {
        String encoded = null;
        if (value != null) {
            try {
                encoded = URLEncoder.encode(value, "UTF-8");
                encoded = encoded.replace("%", "-");
            } catch (UnsupportedEncodingException ex) {
                // UTF-8 is always supported
            }
        }
        return encoded;
    }

    @Override
    protected final void prepare() {
        super.prepare();
        if (queryCondition != null) {
            String trainCode = queryCondition.getTrainCode();
            trainCode = trainCode == null ? trainCode : trainCode.toUpperCase();
            String station = queryCondition.getPassStation();
            String stationEncoded = encodeValue(station);
            // An arrival query sends query type "0", a departure "1".
            String queryType = queryCondition.isArrival() ? "0" : "1";

            // The date is the device's current day, not the journey's date, written as four-digit
            // year, month and day joined by '-'.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date());

            put("cz", station);
            put("czEn", stationEncoded);
            put("cc", trainCode);
            put("cxlx", queryType);
            put("rq", today);
            put("randCode", randCode);
        }
    }
}
