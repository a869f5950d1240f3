/*
 * Fetches the captcha off the UI thread into controller.randCode, then posts 300 when an image
 * came back, or 400 when the captcha or its image is null or the fetch threw.
 */
package com.belnorel.android.train.activity.remote;

import android.os.Message;
import android.webkit.CookieManager;

import com.belnorel.android.log.DebugLog;

final class LoadRandCodeThread extends Thread {
    final AbstractTrainRemoteController controller;

    LoadRandCodeThread(AbstractTrainRemoteController abstractTrainRemoteController) {
        this.controller = abstractTrainRemoteController;
    }

    public final void run() {
        if (this.controller.stopped) {
            return;
        }

        Message message = new Message();
        // 加载验证码...
        try {
            // randCode is written before the message is posted, so the handler thread sees it when
            // showRandCodeDialog runs.
            this.controller.randCode = this.controller.loadRandCodeImage();
            // 检查是否加载验证码成功
            if (this.controller.randCode == null
                    || this.controller.randCode.getImage() == null) {

                message.what = 400;
            } else {
                message.what = 300;
            }
        } catch (Exception e) {
            // 加载验证码失败则移除会话cookie
            CookieManager.getInstance().removeSessionCookie();
            DebugLog.error("AbstractTrainRemoteController", "load rand code failed!");
            this.controller.errorMessage = e.getMessage();
            message.what = 400;
        }
        this.controller.handler.sendMessage(message);
    }
}
