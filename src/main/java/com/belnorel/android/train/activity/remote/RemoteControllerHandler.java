/*
 * Delivers the background threads' result codes to the controller on this handler's Looper thread,
 * the thread that constructed the controller. Codes come in pairs: 100 and 200 from
 * LoadFromServerThread, 300 and 400 from LoadRandCodeThread, 500 and 600 from
 * LoadFromOriginalThread, and each maps to one controller method; any other code is ignored.
 */
package com.belnorel.android.train.activity.remote;

import android.os.Handler;
import android.os.Message;

import com.belnorel.android.log.DebugLog;

final class RemoteControllerHandler extends Handler {
    final AbstractTrainRemoteController controller;

    RemoteControllerHandler(AbstractTrainRemoteController abstractTrainRemoteController) {
        this.controller = abstractTrainRemoteController;
    }

    @Override
    public final void handleMessage(Message message) {
        // The base Handler.handleMessage does nothing, so this call does not change the outcome.
        super.handleMessage(message);
        // Each case must match the value its thread class sets; changing only one side makes that
        // result fall through unhandled.
        switch (message.what) {
            case 100:
                // 从中央服务器加载火车信息成功
                DebugLog.debug("AbstractTrainRemoteController",
                        "doLoadFromServerSuccess()");
                this.controller.onLoadFromServerSuccess();
                break;

            case 200:
                // 从中央服务器加载火车信息失败
                DebugLog.debug("AbstractTrainRemoteController", "loadRandCode()");
                // Depending on the controller's flags this starts the captcha or original-site
                // thread rather than reporting an error.
                this.controller.onLoadFromServerError();
                break;

            case 300:
                // 从源站加载验证码成功
                DebugLog.debug("AbstractTrainRemoteController",
                        "doLoadRandCodeSuccess()");
                this.controller.showRandCodeDialog();
                break;

            case 400:
                // 从源站加载验证码失败
                DebugLog.debug("AbstractTrainRemoteController",
                        "doLoadRandCodeError()");
                this.controller.onLoadRandCodeError();
                break;

            case 500:
                // 从源站加载火车信息成功
                DebugLog.debug("AbstractTrainRemoteController",
                        "doLoadFromOriginalSuccess()");
                this.controller.onLoadFromOriginalSuccess();
                break;

            case 600:
                // 从源站加载火车信息失败
                DebugLog.debug("AbstractTrainRemoteController",
                        "doLoadFromOriginalError()");
                this.controller.onLoadFromOriginalError();
                break;
        }
    }
}
