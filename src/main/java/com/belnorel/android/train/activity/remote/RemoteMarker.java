package com.belnorel.android.train.activity.remote;

/**
 * Marker class for the remote control
 */
public interface RemoteMarker {
}
