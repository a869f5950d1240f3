package com.belnorel.android.train.activity;

import android.os.Message;

/**
 * Fetches a news page off the UI thread. It posts 1 to handler when a page came back, and
 * 2 when the result is null or anything throws.
 */
final class NewsLoadThread extends Thread {
    final NewsListActivity activity;

    NewsLoadThread(final NewsListActivity activity, final int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    private final int offset;

    public final void run() {
        final Message msg = new Message();
        try {
            activity.newsPage = activity.fetchNews(offset);
            if (activity.newsPage != null) {
                msg.what = 1;
            } else {
                msg.what = 2;
            }
        } catch (Exception ex) {
            msg.what = 2;
        }

        activity.handler.sendMessage(msg);
    }
}
