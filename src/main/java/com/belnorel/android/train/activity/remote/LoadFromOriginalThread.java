/*
 * Runs doLoadFromOriginal off the UI thread and posts 500 on success or 600 on any exception,
 * storing the exception's message in errorMessage before posting so the handler thread can show
 * it.
 */
package com.belnorel.android.train.activity.remote;

import android.os.Message;
import android.text.TextUtils;

import com.belnorel.android.device.FunctionRecorder;

final class LoadFromOriginalThread extends Thread {
    final AbstractTrainRemoteController controller;

    LoadFromOriginalThread(AbstractTrainRemoteController abstractTrainRemoteController) {
        this.controller = abstractTrainRemoteController;
    }

    public final void run() {
        // Once stopped, nothing is posted and the listener hears nothing from this step.
        if (this.controller.stopped) {
            return;
        }

        Message message = new Message();
        try {
            this.controller.doLoadFromOriginal();
            message.what = 500;
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage may be null, and notifyError passes it on unchanged.
            this.controller.errorMessage = e.getMessage();
            message.what = 600;
        }
        // Use is recorded after both success and failure, before the result is posted. An empty
        // functionCode skips the record.
        if (!TextUtils.isEmpty(this.controller.functionCode)) {
            FunctionRecorder.record(this.controller.functionCode, this.controller.queryKey,
                    this.controller.queryValue, this.controller.getActivity());
        }
        this.controller.handler.sendMessage(message);
    }
}
