/*
 * Confirm-button callback for the captcha dialog: reads the text box at click time and hands its
 * text to submitRandCode, which starts the original-site load.
 */
package com.belnorel.android.train.activity.remote;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Dialog event listener
 */
final class RandCodeDialogListener implements DialogInterface.OnClickListener {
    /**
     * 宿主控制器
     */
    final AbstractTrainRemoteController controller;

    /**
     * 验证码输入框
     */
    private final EditText textInput;

    RandCodeDialogListener(AbstractTrainRemoteController abstractTrainRemoteController,
                           EditText text) {
        this.controller = abstractTrainRemoteController;
        this.textInput = text;
    }

    /**
     * The which argument is not read; showRandCodeDialog sets this listener only on the positive
     * button.
     */
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.controller.submitRandCode(this.textInput.getText().toString());
    }
}
