/*
 * Turns a Journey into parameters for the queryLeftTicket method: a dashed date, either the train
 * code or the two station codes, the includeStudent value and fixed class, pass-type, seat and
 * time-range filters.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.RequestParams;
import com.belnorel.android.train.model.Journey;

import android.text.TextUtils;

public final class LeftTicketParams extends RequestParams {

	private String randCode;
	/**
	 * The query type sent as includeStudent; it is "00" unless setIncludeStudent is called.
	 */
	private String includeStudent = "00";
	private Journey query;
	
	public LeftTicketParams(final Journey q)
    {
        query = q;
    }

    @Override
    protected final void prepare()
    {
        // With a null query nothing is added, not even the method parameter.
        if(query != null)
        {
            int year = query.getYear();
            int month = query.getMonth();
            int day = query.getDay();
            String sYear = String.valueOf(year);
            String sMonth;
            String sDay;
            // Single-digit months and days get a leading zero, so month 3 becomes 03 while 11
            // stays 11.
            if(month < 10)
                sMonth = (new StringBuilder("0")).append(String.valueOf(month)).toString();
            else
                sMonth = String.valueOf(month);
            if(day < 10)
                sDay = (new StringBuilder("0")).append(String.valueOf(day)).toString();
            else
                sDay = String.valueOf(day);
            // sYear is reused for the full date, with year, month and day joined by dashes; month
            // 3 and day 15 give the year followed by -03-15.
            sYear = (new StringBuilder(String.valueOf(sYear))).append("-").append(sMonth).append("-").append(sDay).toString();
            // The train code is sent as orderRequest.train_no.
            String trainCode = query.getTrainCode();
            // The codes default to empty strings, so both station keys are always sent, and they
            // carry real codes only when no train code is given.
            String fromStationCode = "";
            String toStationCode = "";
            // without a train number the query is made by station codes
            if(TextUtils.isEmpty(trainCode))
            {
                fromStationCode = query.getFromCode();
                toStationCode = query.getToCode();
            }
            put("method", "queryLeftTicket");
            put("orderRequest.train_date", sYear);
            put("orderRequest.from_station_telecode", fromStationCode);
            put("orderRequest.to_station_telecode", toStationCode);
            put("orderRequest.train_no", trainCode);
            put("trainPassType", "QB");
            put("trainClass", "QB#D#Z#T#K#QT#");
            // The value is read here, so setIncludeStudent must be called before parameters are
            // prepared for it to take effect.
            put("includeStudent", includeStudent);
            put("seatTypeAndNum", "");
            put("orderRequest.start_time_str", "00:00--24:00");
        }
    }

    public final void setRandCode(final String code)
    {
        randCode = code;
    }

    public final void setIncludeStudent(final String queryType)
    {
        includeStudent = queryType;
    }
}
