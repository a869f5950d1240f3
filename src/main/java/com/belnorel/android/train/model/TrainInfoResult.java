package com.belnorel.android.train.model;

import java.util.List;

/**
 * The trains between two stations and, when asked for, the trains of the return trip (null when
 * not asked for).
 */
public final class TrainInfoResult {

	private final List trains;

	private final List returnTrains;

	public TrainInfoResult(List trains, List returnTrains) {
		this.trains = trains;
		this.returnTrains = returnTrains;
	}

	public final List getTrains() {
		return trains;
	}

	public final List getReturnTrains() {
		return returnTrains;
	}
}
