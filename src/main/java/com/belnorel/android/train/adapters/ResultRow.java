package com.belnorel.android.train.adapters;

import com.belnorel.android.train.model.TrainSection;

/**
 * A row of the station query's result list: type 0 is a title row, type 1 a train.
 */
public final class ResultRow {

	private int type;

	private String title;

	private TrainSection trainInfo;

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final TrainSection getTrainInfo() {
		return trainInfo;
	}

	public final void setTrainInfo(TrainSection trainInfo) {
		this.trainInfo = trainInfo;
	}
}
