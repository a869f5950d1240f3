/*
 * Turns NewsLoadThread's result codes into NewsListActivity calls on this handler's thread: 1
 * means a page was fetched, 2 means it failed, and any other code is ignored.
 */
package com.belnorel.android.train.activity;

import android.os.Handler;
import android.os.Message;

final class NewsListHandler extends Handler {
    final NewsListActivity activity;

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.onNewsLoaded();
                break;
            case 2:
                this.activity.onLoadFailed();
                break;
        }

    }

    NewsListHandler(final NewsListActivity activity) {
        this.activity = activity;
    }
}
