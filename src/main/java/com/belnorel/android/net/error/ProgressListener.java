/*
 * BaseRemote.onProgress passes its done and total counts here when a listener is set.
 */
package com.belnorel.android.net.error;

/**
 * 传输进度监听
 */
public interface ProgressListener {
	void onProgress(int done, int total);
}
