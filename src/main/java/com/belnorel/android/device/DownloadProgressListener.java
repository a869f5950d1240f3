/*
 * Bridges download progress to the UI side: each callback stores the byte counts on the shared
 * Updater and posts a progress message that its handler delivers on the handler's thread.
 */
package com.belnorel.android.device;

import com.belnorel.android.net.error.ProgressListener;

final class DownloadProgressListener implements ProgressListener {

    final Updater updater;

	DownloadProgressListener(Updater updater) {
		this.updater = updater;
	}

	/* (non-Javadoc)
	 * @see com.belnorel.android.net.error.ProgressListener#onProgress(int, int)
	 */
	public final void onProgress(int downloaded, int total) {
		updater.totalSize = total;
		updater.downloadedSize = downloaded;
		updater.handler.obtainMessage(UpdateHandler.UPDATE_DOWNLOAD_PROGRESS).sendToTarget();
	}
}
