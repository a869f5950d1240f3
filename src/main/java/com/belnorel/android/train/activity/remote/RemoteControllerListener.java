package com.belnorel.android.train.activity.remote;

/**
 * 数据加载监听
 */
public interface RemoteControllerListener {
    /**
     * 数据加载成功，额外可传递一个数据用于回调
     *
     * @param sender
     * @param callbackData
     */
    void onLoaded(RemoteMarker sender, Object callbackData);

    /**
     * 加载失败时调用的回调函数
     */
    void showMessage(String message);
}
