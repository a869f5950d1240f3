/*
 * Fills the train-by-date form from a Journey with a fixed query type, the journey date as
 * yyyyMMdd and the train code upper-cased. A null journey adds no fields.
 */
package com.belnorel.android.train.query;

import android.text.TextUtils;

import com.belnorel.android.net.error.RequestParams;
import com.belnorel.android.train.model.Journey;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The form class for querying train with specified date.
 */
public final class TrainDateFormFiller extends RequestParams {
    /** The execute condition. */
    private Journey queryCondition;

    /**
     * Contructor.
     * @param journey the journey to fill with.
     */
    public TrainDateFormFiller(final Journey journey) {
        queryCondition = journey;
    }

    /**
     * See {@link RequestParams#prepare()}.
     */
    @Override
    protected final void prepare() {
        super.prepare();
        if (queryCondition != null) {
            // The calendar starts at the current time, and only year, month and day are replaced.
            // Calendar months are zero-based, hence the minus one, so month 1 becomes January.
            // Because the calendar is lenient by default, an out-of-range day rolls over: day 31
            // in a 30-day month gives the first of the next month.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, queryCondition.getYear());
            calendar.set(Calendar.MONTH, queryCondition.getMonth() - 1);
            calendar.set(Calendar.DATE, queryCondition.getDay());
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String date = format.format(calendar.getTime());
            String trainCode = queryCondition.getTrainCode();
            trainCode = TextUtils.isEmpty(trainCode) ? trainCode : trainCode.toUpperCase();
            put("cxlx", "cc");
            put("date", date);
            put("trainCode", trainCode);
        }
    }
}
