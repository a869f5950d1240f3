/*
 * Holds a captcha bitmap and its code; only the image has a setter, so code stays null unless set
 * elsewhere.
 */
package com.belnorel.android.train.model;

import android.graphics.Bitmap;

/** 验证码 */
public final class Captcha {

    private Bitmap image;

    private String code;

    public final Bitmap getImage() {
        return image;
    }

    public final void setImage(Bitmap image) {
        this.image = image;
    }

    public final String getCode() {
        return code;
    }
}
