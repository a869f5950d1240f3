/*
 * Parses a JSON search response into a list of SeatAvailability objects, one per entry of
 * responseData.results. The result fields are copied across, and two helpers pull out an address
 * line and the first phone number. A JSON error stops parsing, and whatever was built so far is
 * returned.
 */
package com.belnorel.android.train.map;

import com.belnorel.android.net.error.BaseParser;
import com.belnorel.android.train.model.SeatAvailability;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapSearchParser extends BaseParser {

	/**
	 * Returns the second entry of addressLines, or an empty string when the array has fewer than
	 * two entries or is missing, in which case the JSONException is printed and swallowed.
	 */
	private static String extractAddressLine(final JSONObject result)
    {
        String line = "";
        try
        {
            JSONArray addressLines = result.getJSONArray("addressLines");
            if(addressLines.length() > 1)
                line = addressLines.getString(1);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return line;
    }
	
	private static List parseResults(final String response)
    {
		final List seatAvailabilities = new ArrayList();
        try
        {
            JSONObject json = new JSONObject(response);
            // The status is compared as a string, so a response without a responseStatus key
            // throws here and also ends with the empty list.
            if(!"200".equals(json.getString("responseStatus")))
                return seatAvailabilities;
            json = json.getJSONObject("responseData");
            if(json == null)
                return seatAvailabilities;
            JSONArray results = json.getJSONArray("results");
            int count = results.length();
            for(int index = 0; index < count; index++)
            {
                JSONObject result = results.getJSONObject(index);
                SeatAvailability seatAvailability = new SeatAvailability();
                // optString gives an empty string for a missing key, so none of these values is
                // null.
                String city = result.optString("city");
                String country = result.optString("country");
                String lat = result.optString("lat");
                String lng = result.optString("lng");
                String region = result.optString("region");
                String staticMapUrl = result.optString("staticMapUrl");
                String streetAddress = result.optString("streetAddress");
                String title = result.optString("titleNoFormatting");
                String url = result.optString("url");
                
                seatAvailability.setCountry(country);
                seatAvailability.setRegion(region);
                seatAvailability.setCity(city);
                seatAvailability.setStreetAddress(streetAddress);
                
                String address = extractAddressLine(result);
                // Without a second address line, the address is region, city and street joined
                // with no separator; for region A, city B and street C it becomes ABC.
                if(address == null || address.length() <= 0)
                {
                    StringBuilder builder = new StringBuilder(String.valueOf(region));
                    builder.append(city).append(streetAddress);
                    address = builder.toString();
                }
                
                String phone = extractPhoneNumber(result);
                
                seatAvailability.setTitleNoFormatting(title);
                seatAvailability.name = title;
                seatAvailability.address = address;
                seatAvailability.setPhone(phone);
                seatAvailability.setUrl(url);
                seatAvailability.setStaticMapUrl(staticMapUrl);
                seatAvailability.setLat(lat);
                seatAvailability.setLng(lng);

                seatAvailabilities.add(seatAvailability);
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return seatAvailabilities;
    }
	
	/**
	 * Returns the number field of the first phoneNumbers entry, or an empty string when the array
	 * is empty or missing or that entry lacks a number, the JSONException being printed and
	 * swallowed.
	 */
	private static String extractPhoneNumber(final JSONObject result)
    {
        String number = "";
        try
        {
            JSONArray phoneNumbers = result.getJSONArray("phoneNumbers");
            if(phoneNumbers.length() > 0)
                number = phoneNumbers.getJSONObject(0).getString("number");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return number;
    }

	@Override
	public final Object parse(String string) {
		return parseResults(string);
	}
}
