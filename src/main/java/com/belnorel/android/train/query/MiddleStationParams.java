/*
 * Builds parameters for the getMiddleStation3 method from a Journey: the start and arrival station
 * names plus the date formatted as yyyyMMdd.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.train.model.Journey;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class MiddleStationParams extends MethodParams {

	//get middle station
		private Journey query;
		
		public MiddleStationParams(final Journey journey)
	    {
	        setMethodName("getMiddleStation3");
	        query = journey;
	    }

	    @Override
	    protected final void prepare()
	    {
	        // super.prepare adds the method parameter, whose name the constructor has already set.
	        super.prepare();
	        if(query != null)
	        {
	            String from = query.getFrom(); //start station
	            String to = query.getTo(); //arrive station

	            Calendar calendar = Calendar.getInstance();
	            calendar.set(Calendar.YEAR, query.getYear());
	            // The month is shifted to Calendar's zero-based index, so month 1 becomes
	            // Calendar.JANUARY (0); Calendar is lenient, so day 32 rolls into the next month.
	            calendar.set(Calendar.MONTH, query.getMonth() - 1);
	            calendar.set(Calendar.DAY_OF_MONTH, query.getDay());
	            String date = (new SimpleDateFormat("yyyyMMdd")).format(calendar.getTime());
	            put("startStation", from);
	            put("arriveStation", to);
	            put("date", date);
	        }
	    }
}
