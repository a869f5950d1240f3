/*
 * Runs doLoadFromServer off the UI thread and posts 100 on success or 200 on any exception; the
 * exception is dropped, so errorMessage is not set on this path.
 */
package com.belnorel.android.train.activity.remote;

import android.os.Message;

final class LoadFromServerThread extends Thread {
    final AbstractTrainRemoteController controller;

    LoadFromServerThread(AbstractTrainRemoteController abstractTrainRemoteController) {
        this.controller = abstractTrainRemoteController;
    }

    public final void run() {
        // Once stopped, nothing is posted.
        if (this.controller.stopped) {
            return;
        }

        Message message = new Message();
        try {
            this.controller.doLoadFromServer();
            message.what = 100;
        } catch (Exception e) {
            message.what = 200;
        }
        this.controller.handler.sendMessage(message);
    }
}
