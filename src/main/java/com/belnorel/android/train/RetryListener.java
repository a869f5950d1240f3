/*
 * Callback that ProcessView calls when its refresh image is clicked.
 */
package com.belnorel.android.train;

public interface RetryListener {

    public void onRetry();
}
