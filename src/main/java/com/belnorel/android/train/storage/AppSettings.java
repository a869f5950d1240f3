package com.belnorel.android.train.storage;

import android.content.Context;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.device.FunctionRecorder;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.model.QueryCondition;
import com.belnorel.android.train.model.SectionInfo;
import com.belnorel.android.train.model.Station;
import com.belnorel.android.train.model.TrainInfoResult;
import com.belnorel.android.train.model.TrainList;
import com.belnorel.android.train.model.TrainNumberCode;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSection;
import com.belnorel.android.train.query.FilterFdzParams;
import com.belnorel.android.train.query.LeftTicketParams;
import com.belnorel.android.train.query.RemanentTicketRequest;
import com.belnorel.android.train.query.TicketListRequest;
import com.belnorel.android.train.query.TicketSearchFormFiller;
import com.belnorel.android.train.remote.api.TrainInfosBody;
import com.belnorel.android.train.remote.api.TrainInfosRequest;
import com.belnorel.android.train.service.query.TicketSearchRequest;
import com.belnorel.android.train.store.StationStore;
import com.belnorel.android.train.store.TrainCodeStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The queries of the QueryCondition screens. Each takes the path of the task that loads the same
 * query (TrainQueryTask, ScheduleTask, TransferTask), and the condition's route type and train
 * types filter the rows.
 */
public final class AppSettings {

	private final Context context;

	public AppSettings(Context context) {
		this.context = context;
	}

	/**
	 * Remaining tickets from the railway site, as TrainQueryTask loads them. The query type goes
	 * out as includeStudent.
	 */
	public final TrainList queryLeftTickets(QueryCondition condition) throws RemoteException {
		Journey query = toJourney(condition, condition.getQueryMode() == 2 ? 10 : 20);
		if (query.getId() == 10) {
			StationStore stations = new StationStore(context);
			Station from = stations.findStationByName(query.getFrom());
			Station to = stations.findStationByName(query.getTo());
			query.setFromCode(from == null ? null : from.getCode());
			query.setToCode(to == null ? null : to.getCode());
		}
		RemanentTicketRequest operation = new RemanentTicketRequest(new ContextConnectionFactory(context));
		LeftTicketParams form = new LeftTicketParams(query);
		form.setIncludeStudent(condition.getQueryType());
		try {
			operation.load(form);
		} finally {
			FunctionRecorder.record("A001", operation.getUrl(), operation.getPostData(), context);
		}
		TrainList result = (TrainList) operation.getTag();
		if (result != null) {
			// The site's rows name no origin or terminal; the route type needs them.
			if (!"1".equals(condition.getRouteType())) {
				fillRouteEnds(result.getTrains());
			}
			result.setTrains(filter(result.getTrains(), condition));
		}
		return result;
	}

	/** Train codes containing the text, from trainInfo.db. */
	public final List<TrainNumberCode> queryTrainCodes(String code) {
		return new TrainCodeStore(context).searchTrainCodes(code);
	}

	/**
	 * The trains between the condition's stations and, when it shows the return trip, the trains
	 * back.
	 */
	public final TrainInfoResult queryTrainInfos(QueryCondition condition) throws RemoteException {
		Journey query = toJourney(condition, 30);
		List trains = filter(loadSchedule(query), condition);
		List returnTrains = null;
		if (condition.isShowReturn()) {
			query.swapFromTo();
			returnTrains = filter(loadSchedule(query), condition);
		}
		return new TrainInfoResult(trains, returnTrains);
	}

	/**
	 * The trains of a direct journey as ScheduleTask loads them: from the app server, and from the
	 * railway site when that fails.
	 */
	private List loadSchedule(Journey query) throws RemoteException {
		try {
			TrainInfosRequest operation = new TrainInfosRequest(new ContextConnectionFactory(context));
			TrainInfosBody request = new TrainInfosBody(query);
			request.setDeviceInfo(AppConfig.getInstance(context));
			operation.load(request);
			SectionInfo direct = ((OrderDetail) operation.getTag()).getDirectSection();
			return direct == null ? null : direct.getTrainSections();
		} catch (Exception e) {
			TicketListRequest operation = new TicketListRequest(new ContextConnectionFactory(context));
			try {
				operation.load(new FilterFdzParams(query));
			} finally {
				FunctionRecorder.record("A002", operation.getUrl(), operation.getPostData(), context);
			}
			return (List) operation.getTag();
		}
	}

	/**
	 * The late or early running of a train at a station, as TransferTask loads it from the railway
	 * site.
	 */
	public final String queryTrainLater(String station, String trainCode, boolean arrival) throws RemoteException {
		Journey query = Journey.createToday(70);
		query.setTrainCode(trainCode);
		query.setPassStation(station);
		query.setArrival(arrival);
		TicketSearchRequest operation = new TicketSearchRequest(new ContextConnectionFactory(context));
		try {
			operation.load(new TicketSearchFormFiller(query));
		} finally {
			FunctionRecorder.record("A006", operation.getUrl(), operation.getPostData(), context);
		}
		return (String) operation.getTag();
	}

	/** A journey of the given history type with the condition's stations or code and its date. */
	private static Journey toJourney(QueryCondition condition, int id) {
		Journey query = new Journey(id);
		if (condition.getQueryMode() == 2) {
			query.setFrom(condition.getStartStation());
			query.setTo(condition.getArriveStation());
		} else {
			query.setTrainCode(condition.getTrainCode());
		}
		query.setYear(condition.getYear());
		// Journey months are 1-based.
		query.setMonth(condition.getMonth() + 1);
		query.setDay(condition.getDay());
		return query;
	}

	/** Sets each row's route origin and terminal from the train codes of trainInfo.db. */
	private void fillRouteEnds(List rows) {
		TrainCodeStore store = new TrainCodeStore(context);
		for (Object row : rows) {
			TrainRoute route = ((TrainSection) row).getRoute();
			if (route == null) {
				continue;
			}
			for (TrainNumberCode code : store.searchTrainCodes(route.getCode())) {
				if (code.getCode().equals(route.getCode())) {
					route.setOrigin(code.getOrigin());
					route.setTerminal(code.getTerminal());
				}
			}
		}
	}

	/**
	 * The rows whose route type and train type the condition takes. Route type 3 keeps trains that
	 * start at their origin, 4 those that end at their terminal, 5 both and 6 neither.
	 */
	static List filter(List rows, QueryCondition condition) {
		List kept = new ArrayList();
		if (rows == null) {
			return kept;
		}
		List<String> types = Arrays.asList(String.valueOf(condition.getTrainTypes()).split("\\|"));
		String routeType = condition.getRouteType();
		for (Object row : rows) {
			TrainSection section = (TrainSection) row;
			boolean origin = section.isStartOrigin();
			boolean terminal = section.isEndTerminal();
			boolean routeTaken = "3".equals(routeType) ? origin
					: "4".equals(routeType) ? terminal
					: "5".equals(routeType) ? origin && terminal
					: "6".equals(routeType) ? !origin && !terminal
					: true;
			if (routeTaken && section.getRoute() != null && types.contains(trainType(section.getRoute().getCode()))) {
				kept.add(row);
			}
		}
		return kept;
	}

	/**
	 * The class of a train code: DC for G, D and C trains, Z, T and K by their letter, PK for the
	 * numbered trains below 6000, PKE for the other numbered trains, LK for the rest.
	 */
	static String trainType(String code) {
		char first = code.length() > 0 ? code.charAt(0) : ' ';
		if (first == 'G' || first == 'D' || first == 'C') {
			return "DC";
		}
		if (first == 'Z' || first == 'T' || first == 'K') {
			return String.valueOf(first);
		}
		if (Character.isDigit(first)) {
			return Integer.parseInt(code.replaceAll("\\D.*", "")) < 6000 ? "PK" : "PKE";
		}
		return "LK";
	}
}
