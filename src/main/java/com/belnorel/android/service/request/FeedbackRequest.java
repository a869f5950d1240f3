/*
 * Device info request that also carries one feedback entry: prepare serializes the FeedbackInfo's
 * type, text and email into a JSON string under the key feedback. With no FeedbackInfo set, only
 * device parameters are sent.
 */
package com.belnorel.android.service.request;

import com.belnorel.android.device.FeedbackInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成意见反馈请求
 * 
 */
public final class FeedbackRequest extends DeviceInfoRequest {
    private FeedbackInfo feedbackInfo = null;

    @Override
    protected final void prepare() {
        super.prepare();
        if (feedbackInfo != null) {
            int feedbackType = feedbackInfo.getFeedbackType();
            String feedbackText = feedbackInfo.getFeedbackText();
            String email = feedbackInfo.getEmail();

            try {
                JSONObject function = new JSONObject();

                function.put("feedbackType", feedbackType); // 反馈类型
                function.put("feedbackText", feedbackText); // 反馈文本
                function.put("email", email); // 邮箱

                put("feedback", function.toString()); // 反馈内容
            } catch (JSONException e) {
                // A JSON failure only prints a stack trace, and the feedback parameter is then
                // omitted.
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置意见反馈信息
     * 
     * @param info 反馈信息
     */
    public final void setFeedbackInfo(FeedbackInfo info) {
        feedbackInfo = info;
    }
}
