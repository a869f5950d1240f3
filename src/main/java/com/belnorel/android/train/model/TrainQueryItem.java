/*
 * One row of a query result held in public fields; getRoute returns the route field, null until
 * assigned.
 */
package com.belnorel.android.train.model;

public final class TrainQueryItem implements RouteProvider {

    public String departureTime;
    public String station;
    public String trainCode;
    public String arrivalTime;
    public TrainRoute route;

    @Override
    public final TrainRoute getRoute() {
        return route;
    }
}
