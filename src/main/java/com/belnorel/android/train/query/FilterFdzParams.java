/*
 * Builds parameters for the filterFDZ method from a Journey: the date as yyyyMMdd, both station
 * names and two fixed flags.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.train.model.Journey;

import java.text.SimpleDateFormat;
import java.util.Calendar;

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
        // The method parameter is added first, using the name set in the constructor.
        super.prepare();
        if(query != null)
        {
            String from = query.getFrom();
            String to = query.getTo();
            Calendar calendar = Calendar.getInstance();
            // The month is shifted to Calendar's zero-based index.
            calendar.set(Calendar.YEAR, query.getYear());
            calendar.set(Calendar.MONTH, query.getMonth() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, query.getDay());
            // Calendar is lenient by default, so an out-of-range day rolls into the next month
            // instead of failing; month 3, day 7 formats as the year followed by 0307.
            String date = (new SimpleDateFormat("yyyyMMdd")).format(calendar.getTime());
            put("date", date);
            put("startStation", from);
            put("arriveStation", to);
            put("ymwz", "1");
            put("flag", "1");
        }
    }
    
}
