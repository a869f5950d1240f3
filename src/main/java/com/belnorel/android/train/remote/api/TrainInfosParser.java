/*
 * Turns a train-info reply into an OrderDetail with up to three sections: direct, first leg and
 * second leg. Each section present goes through parseSection. That copies its index, endpoints and
 * journey date, then converts each trainSections element, through TicketSection, into a
 * TrainSectionLite with times, twelve seat values and a TrainRoute.
 */
package com.belnorel.android.train.remote.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnorel.android.service.request.JsonResponseParser;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.json.model.TicketSection;
import com.belnorel.android.train.json.model.TrainInfo;
import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.model.SectionInfo;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionLite;

public class TrainInfosParser extends JsonResponseParser {

    /**
     * The six scalar keys are required, so a section missing any of them makes the whole reply
     * fail.
     */
    private static SectionInfo parseSection(JSONObject section) throws JSONException {
	SectionInfo d = new SectionInfo();
	int index = section.getInt("index");
	String start = section.getString("start");
	String end = section.getString("end");
	int journeyYear = section.getInt("journeyYear");
	int journeyMonth = section.getInt("journeyMonth");
	int journeyDay = section.getInt("journeyDay");

	d.setIndex(index);
	d.setStart(start);
	d.setEnd(end);
	d.setJourneyYear(journeyYear);
	d.setJourneyMonth(journeyMonth);
	d.setJourneyDay(journeyDay);

	List<TrainSectionLite> sections = new ArrayList<TrainSectionLite>();

	// isNull is true both for an absent key and for JSON null, and either way the section gets an
	// empty list rather than null.
	if (!section.isNull("trainSections")) {
	    JSONArray array = section.getJSONArray("trainSections");

	    JSONObject json;
	    TicketSection ts;
	    TrainSectionLite tl;
	    TrainInfo trainInfo;
	    TrainRoute route;

	    int count = array.length();
	    for (int i = 0; i < count; i++) {
		json = array.getJSONObject(i);

		ts = new TicketSection();
		ts.fromJson(json);
		tl = new TrainSectionLite();
		tl.setStart(ts.getStart());
		tl.setEnd(ts.getEnd());
		tl.setStartTime(ts.getStartTime());
		tl.setEndTime(ts.getEndTime());
		tl.setThroughTime(ts.getThroughTime());

		tl.setSeat1(ts.getSeat1());
		tl.setSeat2(ts.getSeat2());
		tl.setSeat3(ts.getSeat3());
		tl.setSeat4(ts.getSeat4());
		tl.setSeat5(ts.getSeat5());
		tl.setSeat6(ts.getSeat6());
		tl.setSeat7(ts.getSeat7());
		tl.setSeat8(ts.getSeat8());
		tl.setSeat9(ts.getSeat9());
		tl.setSeat10(ts.getSeat10());
		tl.setSeat11(ts.getSeat11());
		tl.setSeat12(ts.getSeat12());

		// A route is made for every element, so a section with no train info still gets a
		// TrainRoute with no fields set. Only code, origin, terminal and train type are copied.
		route = new TrainRoute();
		trainInfo = ts.getTrainInfo();
		if (trainInfo != null) {
		    route.setCode(trainInfo.getCode());
		    route.setOrigin(trainInfo.getOriginStation());
		    route.setTerminal(trainInfo.getTerminal());
		    route.setTrainType(trainInfo.getTrainType());
		}

		tl.setTrainNumber(route);
		sections.add(tl);
	    }
	}

	d.setTrainSections(sections);

	return d;
    }

    @Override
    protected Object parseData(String body) throws RemoteException {
	OrderDetail order = new OrderDetail();

	// An empty body yields an OrderDetail with no sections set, not an error. A section key that
	// is absent or null is likewise left unset.
	if (!TextUtils.isEmpty(body)) {
	    try {
		JSONObject json = new JSONObject(body);

		JSONObject section;
		if (!json.isNull("directSection")) {
		    // 直达车从A到B
		    section = json.getJSONObject("directSection");
		    order.setDirectSection(parseSection(section));
		}

		if (!json.isNull("firstSection")) {
		    // 从A到中转站
		    section = json.getJSONObject("firstSection");
		    order.setFirstSection(parseSection(section));
		}

		if (!json.isNull("secondSection")) {
		    // 从中转站到B
		    section = json.getJSONObject("secondSection");
		    order.setSecondSection(parseSection(section));
		}
	    } catch (JSONException e) {
		throw new RemoteException(e);
	    }
	}

	return order;
    }
}
