/*
 * Represents a train's call at one station, parsed from JSON: the station name, train code and
 * arrival and departure times are optional strings, while the required trainNumber object becomes
 * a TrainInfo.
 */
package com.belnorel.android.train.json.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrainStop {

	private String stationName;
	private String trainCode;
	private TrainInfo trainNumber; //字段名称：车次
	private String arrivalTime;
	private String departureTime;
	
	public final String getStationName()
    {
        return stationName;
    }
		
        public final void fromJson(JSONObject jsonobject)
            throws JSONException
        {
            stationName = JsonUtils.readOptionalString(jsonobject, "stationName");
            trainCode = JsonUtils.readOptionalString(jsonobject, "trainCode");
            arrivalTime = JsonUtils.readOptionalString(jsonobject, "arrivalTime");
            departureTime = JsonUtils.readOptionalString(jsonobject, "departureTime");
            // The parameter is reused for the nested object; getJSONObject throws JSONException
            // when trainNumber is missing, after the four string fields have already been set, and
            // trainNumber then keeps its earlier value.
            jsonobject = jsonobject.getJSONObject("trainNumber");
            TrainInfo traininfo = new TrainInfo();
            traininfo.fromJson(jsonobject);
            trainNumber = traininfo;
        }
        
        public final String getTrainCode()
        {
            return trainCode;
        }

        public final TrainInfo getTrainNumber()
        {
            return trainNumber;
        }

        public final String getArrivalTime()
        {
            return arrivalTime;
        }

        public final String getDepartureTime()
        {
            return departureTime;
        }
}
