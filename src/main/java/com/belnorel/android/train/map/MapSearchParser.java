package com.belnorel.android.train.map;

import com.belnorel.android.net.error.BaseParser;
import com.belnorel.android.train.model.SeatAvailability;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a search response into SeatAvailability objects, one per entry in responseData.results.
 */
public final class MapSearchParser extends BaseParser {

	/**
	 * Returns the second address line (index 1). The result is "" when there are fewer than two
	 * lines or no addressLines array.
	 */
	private static String extractAddressLine(final JSONObject jsonobject)
    {
        String s = "";
        try
        {
            JSONArray jsonarray = jsonobject.getJSONArray("addressLines");
            if(jsonarray.length() > 1)
                s = jsonarray.getString(1);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return s;
    }
	
	/**
	 * Never returns null. Bad JSON gives an empty list, or a partial list if the error comes
	 * mid-loop.
	 */
	private static List parseResults(final String s)
    {
		final List seatAvailabilities = new ArrayList();
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // Any status other than "200" yields an empty list without reading responseData.
            if(!"200".equals(jsonobject.getString("responseStatus")))
                return seatAvailabilities;
            jsonobject = jsonobject.getJSONObject("responseData");
            if(jsonobject == null)
                return seatAvailabilities;
            JSONArray results = jsonobject.getJSONArray("results");
            int i = results.length();
            for(int j = 0; j < i; j++)
            {
                JSONObject jsonobject1 = results.getJSONObject(j);
                SeatAvailability seatAvailability = new SeatAvailability();
                // optString returns "" for missing keys, so none of these values is ever null.
                String s1 = jsonobject1.optString("city");
                jsonobject1.optString("content");
                String s2 = jsonobject1.optString("country");
                jsonobject1.optString("ddUrl");
                jsonobject1.optString("ddUrlToHere");
                jsonobject1.optString("ddUrlFromHere");
                jsonobject1.optString("GsearchResultClass");
                String s3 = jsonobject1.optString("lat");
                jsonobject1.optString("listingType");
                String s5 = jsonobject1.optString("lng");
                String s6 = jsonobject1.optString("region");
                String s7 = jsonobject1.optString("staticMapUrl");
                String s8 = jsonobject1.optString("streetAddress");
                jsonobject1.optString("title");
                String s9 = jsonobject1.optString("titleNoFormatting");
                String s10 = jsonobject1.optString("url");
                
                seatAvailability.setSoftSleeper(s2);
                seatAvailability.setHardSeat(s6);
                seatAvailability.setSpecialSeat(s1);
                seatAvailability.setStanding(s8);
                
                // With no usable second address line, the value falls back to region + city +
                // street address joined with no separator.
                String s4 = extractAddressLine(jsonobject1);
                if(s4 == null || s4.length() <= 0)
                {
                    StringBuilder stringbuilder = new StringBuilder(String.valueOf(s6));
                    stringbuilder.append(s1).append(s8);
                    s4 = stringbuilder.toString();
                }
                
                String phone = extractPhoneNumber(jsonobject1);
                
                seatAvailability.setLowerBerth(s9);
                seatAvailability.trainCode = s9;
                seatAvailability.businessSeat = s4;
                seatAvailability.setMiddleBerth(phone);
                seatAvailability.setUpperBerth(s10);
                seatAvailability.setDinerSeat(s7);
                seatAvailability.setHardSleeper(s3);
                seatAvailability.setSoftSeat(s5);

                seatAvailabilities.add(seatAvailability);
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return seatAvailabilities;
    }
	
	/**
	 * Takes only the first phone entry's "number". The result is "" if the array is missing or
	 * empty, or if that entry has no number.
	 */
	private static String extractPhoneNumber(final JSONObject jsonobject)
    {
        String s = "";
        try
        {
            JSONArray jsonarray = jsonobject.getJSONArray("phoneNumbers");
            if(jsonarray.length() > 0)
                s = jsonarray.getJSONObject(0).getString("number");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return s;
    }

	@Override
	public final Object parse(String string) {
		return parseResults(string);
	}
}
