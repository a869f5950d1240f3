/*
 * Adds nothing to JourneyRequest; prepare only defers to it and is made public.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.train.model.Journey;

public class TrainLaterInfoBody extends JourneyRequest {

	public TrainLaterInfoBody(Journey journey) {
		super(journey);
	}

	@Override
	public void prepare() {
		super.prepare();
	}
}
