/*
 * Background thread that sends one FunctionRecorder's record and logs the outcome; a
 * RemoteException is caught and only logged at debug level, so a failed record is dropped without
 * retry.
 */
package com.belnorel.android.device;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.net.error.RemoteException;

/**
 * 封装了向服务器发送记录的线程。
 */
final class RecordThread extends Thread {
    final FunctionRecorder recorder;

    RecordThread(FunctionRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        try {
            recorder.send();
            DebugLog.debug("FunctionRecorder", "record success!");
        } catch (RemoteException e) {
            DebugLog.debug("FunctionRecorder", "record failed!", e);
        }
    }
}
