/*
 * Routes messages posted by the update worker threads to the matching Updater notify method, so
 * listener callbacks run on the thread that owns this handler rather than on the worker. The
 * handler is built with the no-argument constructor while its Updater is being constructed, so it
 * binds to that thread's Looper.
 */
package com.belnorel.android.device;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
    /**
     * 下载百分比
     */
    static final int UPDATE_DOWNLOAD_PROGRESS = 300;
    /**
     * 下载错误
     */
    static final int DOWNLOAD_COMPLETE_ERROR = 200;

    final Updater updater;

    /**
     * 下载完成
     */
    static final int DOWNLOAD_COMPLETED = 100;

    /**
     * 获取到更新信息
     */
    static final int UPDATE_INFO_RECEIVED = 10;
    
    /**
     * 获取更新信息错误
     */
    static final int UPDATE_INFO_RECEIVED_ERROR = 20;    

    UpdateHandler(Updater updater) {
        super();
        this.updater = updater;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case UPDATE_INFO_RECEIVED:
            updater.notifyUpdateInfo();
            break;
        case UPDATE_INFO_RECEIVED_ERROR:
            updater.notifyError();
            break;            
        case DOWNLOAD_COMPLETED:
            updater.notifyDownloadComplete();
            break;
        case DOWNLOAD_COMPLETE_ERROR:
            updater.notifyDownloadFailed();
            break;
        case UPDATE_DOWNLOAD_PROGRESS:
            updater.notifyProgress();
            break;
        // Unrecognised message codes are ignored.
        default:
            break;
        }
    }
}
