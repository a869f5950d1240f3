package com.belnorel.android.train.query;

import com.belnorel.android.train.model.Journey;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Parameters for the "filterFDZ" method: stations, a date formatted yyyyMMdd and two fixed flags.
 */
public final class FilterFdzParams extends MethodParams {

	private Journey query;
	
	public FilterFdzParams(final Journey jour)
    {
        query = jour;
        super.setMethodName("filterFDZ");
    }

    @Override
    protected final void prepare()
    {
        super.prepare();
        if(query != null)
        {
            String from = query.getFrom();
            String to = query.getTo();
            Calendar calendar = Calendar.getInstance();
            // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The month is shifted to
            // Calendar's zero-based index.
            calendar.set(1, query.getYear());
            calendar.set(2, query.getMonth() - 1);
            calendar.set(5, query.getDay());
            String date = (new SimpleDateFormat("yyyyMMdd")).format(calendar.getTime());
            put("date", date);
            put("startStation", from);
            put("arriveStation", to);
            put("ymwz", "1");
            put("flag", "1");
        }
    }
    
}
