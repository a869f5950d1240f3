/*
 * Holds one ticket section parsed from a JSON object. fromJson fills every string field through
 * JsonUtils.readOptionalString, so absent, null or empty values become null, then parses the
 * nested trainNumber object into a fresh TrainInfo. The getters only return those fields, so they
 * all yield null until fromJson has run.
 */
package com.belnorel.android.train.json.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketSection {

	private String start;
	private String end;
	private String startTime;
	private String endTime;
	private String throughTime;
	private TrainInfo trainInfo;
	private String sectionType;
	/**
	 * The twelve seat fields are numbered slots filled from the keys seat1 through seat12;
	 * fromJson sets all twelve on every call, so a key missing from the input clears its slot to
	 * null.
	 */
	private String seat1;
	private String seat2;
	private String seat3;
	private String seat4;
	private String seat5;
	private String seat6;
	private String seat7;
	private String seat8;
	private String seat9;
	private String seat10;
	private String seat11;
	private String seat12;

	public final String getStart()
    {
        return start;
    }

        public final void fromJson(final JSONObject jsonobject)
            throws JSONException
        {
            start = JsonUtils.readOptionalString(jsonobject, "start");
            end = JsonUtils.readOptionalString(jsonobject, "end");
            startTime = JsonUtils.readOptionalString(jsonobject, "startTime");
            endTime = JsonUtils.readOptionalString(jsonobject, "endTime");
            throughTime = JsonUtils.readOptionalString(jsonobject, "throughTime");
            sectionType = JsonUtils.readOptionalString(jsonobject, "sectionType");
            seat1 = JsonUtils.readOptionalString(jsonobject, "seat1");
            seat2 = JsonUtils.readOptionalString(jsonobject, "seat2");
            seat3 = JsonUtils.readOptionalString(jsonobject, "seat3");
            seat4 = JsonUtils.readOptionalString(jsonobject, "seat4");
            seat5 = JsonUtils.readOptionalString(jsonobject, "seat5");
            seat6 = JsonUtils.readOptionalString(jsonobject, "seat6");
            seat7 = JsonUtils.readOptionalString(jsonobject, "seat7");
            seat8 = JsonUtils.readOptionalString(jsonobject, "seat8");
            seat9 = JsonUtils.readOptionalString(jsonobject, "seat9");
            seat10 = JsonUtils.readOptionalString(jsonobject, "seat10");
            seat11 = JsonUtils.readOptionalString(jsonobject, "seat11");
            seat12 = JsonUtils.readOptionalString(jsonobject, "seat12");
            // Unlike the string fields, trainNumber is required: getJSONObject throws
            // JSONException when it is missing or not an object, and because the strings above are
            // assigned first, a failure here leaves them updated while trainInfo keeps its earlier
            // value.
            JSONObject trainNumber = jsonobject.getJSONObject("trainNumber");
            TrainInfo traininfo = new TrainInfo();
            traininfo.fromJson(trainNumber);
            // The field is replaced only after TrainInfo.fromJson returns, so an exception while
            // parsing the nested object or its stations never leaves a half-filled TrainInfo in
            // trainInfo.
            trainInfo = traininfo;
        }

        public final String getEnd()
        {
            return end;
        }

        public final String getStartTime()
        {
            return startTime;
        }

        public final String getEndTime()
        {
            return endTime;
        }

        public final String getThroughTime()
        {
            return throughTime;
        }
        
        /**
         * Returns the TrainInfo built by the last fromJson that completed, or null before one has.
         */
        public final TrainInfo getTrainInfo()
        {
            return trainInfo;
        }

        public final String getSeat1()
        {
            return seat1;
        }

        public final String getSeat2()
        {
            return seat2;
        }

        public final String getSeat3()
        {
            return seat3;
        }

        public final String getSeat4()
        {
            return seat4;
        }

        public final String getSeat5()
        {
            return seat5;
        }

        public final String getSeat6()
        {
            return seat6;
        }

        public final String getSeat7()
        {
            return seat7;
        }

        public final String getSeat8()
        {
            return seat8;
        }

        public final String getSeat9()
        {
            return seat9;
        }

        public final String getSeat10()
        {
            return seat10;
        }

        public final String getSeat11()
        {
            return seat11;
        }

        public final String getSeat12()
        {
            return seat12;
        }
	
}
