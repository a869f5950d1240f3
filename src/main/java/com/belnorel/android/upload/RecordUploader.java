/*
 * Sends feedback to the URL given at construction. Each upload wraps a FeedbackInfo and the
 * device's AppConfig in a FeedbackRequest and posts it through a new PostRequest built on the
 * stored context.
 */
package com.belnorel.android.upload;

import android.content.Context;

import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.device.AppConfig;
import com.belnorel.android.device.FeedbackInfo;
import com.belnorel.android.service.request.FeedbackRequest;
import com.belnorel.android.service.request.PostRequest;

public final class RecordUploader {

    private Context context;
    private String url;

    public RecordUploader(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Nothing is caught here, so a RemoteException from the request reaches the caller.
     */
    public final void upload(FeedbackInfo feedback) throws RemoteException {
        PostRequest request = new PostRequest(new ContextConnectionFactory(context));
        request.setUrl(url);

        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.setDeviceInfo(AppConfig.getInstance(context));
        feedbackRequest.setFeedbackInfo(feedback);

        request.load(feedbackRequest);
    }
}
