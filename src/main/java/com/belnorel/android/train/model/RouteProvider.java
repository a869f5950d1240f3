/*
 * Gives a TrainRoute; both shown implementations may return null.
 */
package com.belnorel.android.train.model;

/**
 * 提供车次信息
 */
public interface RouteProvider {

    TrainRoute getRoute();

}
