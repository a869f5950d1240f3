/*
 * Describes one train parsed from JSON. fromJson reads the code, end stations, type, class and
 * times as optional strings and, when a stations array is present, turns each element into a
 * StopData appended to the list created in the constructor.
 */
package com.belnorel.android.train.json.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrainInfo {

	private String code; //字段名称：车次
	private String originStation; //字段名称：始发站
	private String terminal; //字段名称：终点站
	private String trainType; //字段名称：车型
	private String trainClass;
	private String originTime; //字段名称：始发时间
	private String terminalTime; //字段名称：终到时间
	private String throughTime; //字段名称：经历时间
	/**
	 * Created once in the constructor and never reassigned, so getStations is non-null; fromJson
	 * adds to this list without clearing it.
	 */
	private List<StopData> stations;

	public TrainInfo()
	{
		stations = new ArrayList<StopData>();
	}
	
	public final String getCode() {
		return code;
	}

	public final void fromJson(final JSONObject jsonobject)
            throws JSONException
        {
            code = JsonUtils.readOptionalString(jsonobject, "code");
            originStation = JsonUtils.readOptionalString(jsonobject, "originStation");
            terminal = JsonUtils.readOptionalString(jsonobject, "terminal");
            trainType = JsonUtils.readOptionalString(jsonobject, "trainType");
            trainClass = JsonUtils.readOptionalString(jsonobject, "trainClass");
            originTime = JsonUtils.readOptionalString(jsonobject, "originTime");
            terminalTime = JsonUtils.readOptionalString(jsonobject, "terminalTime");
            throughTime = JsonUtils.readOptionalString(jsonobject, "throughTime");
            // isNull is true both for a missing key and for JSON null, so either case skips the
            // loop and leaves the station list as it was, which is empty on a new object.
            if(!jsonobject.isNull("stations"))
            {
                JSONArray jsonarray = jsonobject.getJSONArray("stations");
                int size = jsonarray.length();
                for(int i = 0; i < size; i++)
                {
                    StopData stopdata = new StopData();
                    // getJSONObject throws JSONException if an element is not an object; stops
                    // added before that element stay in the list.
                    stopdata.fromJson(jsonarray.getJSONObject(i));
                    stations.add(stopdata);
                }
                return;
            }
        }

        public final String getOriginStation()
        {
            return originStation;
        }

        public final String getTerminal()
        {
            return terminal;
        }

        public final String getTrainType()
        {
            return trainType;
        }

        public final String getTrainClass()
        {
            return trainClass;
        }

        public final String getOriginTime()
        {
            return originTime;
        }

        public final String getTerminalTime()
        {
            return terminalTime;
        }

        public final String getThroughTime()
        {
            return throughTime;
        }

        /**
         * Returns the field itself as a raw List, so callers cast each element to StopData and see
         * any later additions.
         */
        public final List getStations()
        {
            return stations;
        }
		
}
