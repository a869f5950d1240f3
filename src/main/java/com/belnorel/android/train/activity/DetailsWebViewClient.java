/*
 * Keeps link navigation inside the news WebView and drives NewsDetails' loading display: a load
 * error shows the failure text, and a page finish hides the display only when no error came just
 * before it.
 */
package com.belnorel.android.train.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailsWebViewClient extends WebViewClient {
    final NewsDetails details;
    /** Set by onReceivedError, so the onPageFinished that follows keeps the failure text. */
    private boolean failed;

    DetailsWebViewClient(final NewsDetails details) {
        this.details = details;
    }

    /**
     * Loading the URL here and returning true keeps every clicked link in this same view.
     */
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        // Clearing the flag means only the one finish after an error keeps the message; later
        // successful pages hide it again.
        if (failed) {
            failed = false;
        } else {
            this.details.hideLoading();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        failed = true;
        this.details.showLoadingWithMessage("内容加载失败:" + description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
