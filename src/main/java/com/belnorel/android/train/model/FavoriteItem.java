package com.belnorel.android.train.model;

/**
 * A query kept in the history: the name of the screen's query (the model) and its conditions as
 * text, e.g. "北京,上海" for a station query or "G1" for a train code.
 */
public final class FavoriteItem {

	private String model;

	private String conditions;

	public final String getModel() {
		return model;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	public final String getConditions() {
		return conditions;
	}

	public final void setConditions(String conditions) {
		this.conditions = conditions;
	}
}
