package com.belnorel.android.train.activity.remote;

/**
 * 火车信息的加载类
 */
public interface TrainRemoteControl extends RemoteMarker {
}
