package com.belnorel.android.train.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The conditions of a train query, passed between the query screens as "postData". The month is
 * 0-based, as Calendar and DatePickerDialog give it. Query mode 2 queries by station, 1 by train
 * code. Route type: 1 all, 3 originating, 4 terminal, 5 both, 6 passing. Train types are codes
 * joined by '|' (DC, Z, T, K, PK, PKE, LK). The query type is one of 00, 0X and 1F.
 */
public final class QueryCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startStation;

	private String arriveStation;

	private String trainCode;

	private String queryType = "00";

	private String routeType = "1";

	private String trainTypes = "DC|Z|T|K|PK|PKE|LK";

	private int queryMode = 2;

	private int year;

	private int month;

	private int day;

	private boolean showReturn;

	/**
	 * A condition for today, by station, with every route type and train type.
	 */
	public static QueryCondition create() {
		QueryCondition condition = new QueryCondition();
		Calendar today = Calendar.getInstance();
		condition.year = today.get(Calendar.YEAR);
		condition.month = today.get(Calendar.MONTH);
		condition.day = today.get(Calendar.DAY_OF_MONTH);
		return condition;
	}

	public final String getStartStation() {
		return startStation;
	}

	public final void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public final String getArriveStation() {
		return arriveStation;
	}

	public final void setArriveStation(String arriveStation) {
		this.arriveStation = arriveStation;
	}

	public final String getTrainCode() {
		return trainCode;
	}

	public final void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	public final String getQueryType() {
		return queryType;
	}

	public final void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public final String getRouteType() {
		return routeType;
	}

	public final void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public final String getTrainTypes() {
		return trainTypes;
	}

	public final void setTrainTypes(String trainTypes) {
		this.trainTypes = trainTypes;
	}

	public final int getQueryMode() {
		return queryMode;
	}

	public final void setQueryMode(int queryMode) {
		this.queryMode = queryMode;
	}

	public final int getYear() {
		return year;
	}

	public final void setYear(int year) {
		this.year = year;
	}

	public final int getMonth() {
		return month;
	}

	public final void setMonth(int month) {
		this.month = month;
	}

	public final int getDay() {
		return day;
	}

	public final void setDay(int day) {
		this.day = day;
	}

	public final boolean isShowReturn() {
		return showReturn;
	}

	public final void setShowReturn(boolean showReturn) {
		this.showReturn = showReturn;
	}
}
