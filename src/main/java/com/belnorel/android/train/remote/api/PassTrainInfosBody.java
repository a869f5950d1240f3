/*
 * Adds nothing to JourneyRequest: prepare only defers to it, so it sends the same journey JSON.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.train.model.Journey;

public class PassTrainInfosBody extends JourneyRequest {

    public PassTrainInfosBody(Journey journey) {
        super(journey);
    }
    
    @Override
    protected void prepare() {
    	super.prepare();
    }
}
