/*
 * Reports WebView load progress to NewsDetails: below 100 it shows the percentage in the process
 * view, and at 100 it shows nothing, leaving the hiding to DetailsWebViewClient.onPageFinished.
 */
package com.belnorel.android.train.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DetailsChromeClient extends WebChromeClient {
    final NewsDetails details;

    DetailsChromeClient(final NewsDetails details) {
        this.details = details;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        if (progress < 100) {
            this.details.getProcessView().showLoading("正在加载:" + progress + "%");
        }
        super.onProgressChanged(view, progress);
    }
}
