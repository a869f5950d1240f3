/*
 * Worker-thread step of an update check: fetches update info from the server, stores it on the
 * shared Updater and posts either a received or an error message; on failure errorMessage is set
 * before posting so notifyError can pass it on.
 */
package com.belnorel.android.device;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.net.error.RemoteException;

/**
 * 用来获取升级数据的任务类<br>
 * 在{@link Thread}中运行,通过{@link UpdateHandler}通知主UI线程
 */

final class UpdateInfoFetchTask implements Runnable {
    final Updater updater;

    UpdateInfoFetchTask(Updater updater) {
        super();
        this.updater = updater;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        try {
            updater.updateInfo = updater.requestUpdateInfo();
            updater.handler.obtainMessage(UpdateHandler.UPDATE_INFO_RECEIVED).sendToTarget();
        } catch (RemoteException e) {
            updater.errorMessage = "获取更新数据错误,请从各电子市场下载本软件最新版本!";
            updater.handler.obtainMessage(UpdateHandler.UPDATE_INFO_RECEIVED_ERROR).sendToTarget();
            DebugLog.error("Updater", e.getMessage());
        }
    }

}
