/*
 * Plain holder for one feedback submission: a free-text message, a contact email and an integer
 * type code. FeedbackRequest reads these three values and serializes them into its request;
 * nothing here validates them, so a null text or email passes straight through.
 */
package com.belnorel.android.device;

/**
 * 反馈信息类
 */
public final class FeedbackInfo {

    private String feedbackText;
    private String email;
    private int feedbackType;

    /**
     * 返回反馈类型
     */
    public final int getFeedbackType() {
        return this.feedbackType;
    }

    /**
     * 设置反馈类型
     * 
     * @param feedbackType
     */
    public final void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * 设置文本反馈
     * 
     * @param feedbackText
     */
    public final void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    /**
     * 返回文本反馈
     */
    public final String getFeedbackText() {
        return this.feedbackText;
    }

    /**
     * 设置邮箱
     * 
     * @param email
     */
    public final void setEmail(String email) {
        this.email = email;
    }

    /**
     * 返回邮箱
     */
    public final String getEmail() {
        return this.email;
    }
}
