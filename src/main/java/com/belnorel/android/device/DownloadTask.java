/*
 * Downloads the update package named by the Updater's fetched update info and then opens it with
 * the system package installer. It runs on a worker thread, writes its results into the shared
 * Updater and posts handler messages, so listeners hear of progress, completion or failure on the
 * handler's thread.
 */
package com.belnorel.android.device;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.service.request.AppVersionRequest;
import com.belnorel.android.service.request.FileDownloadRequest;

import java.io.File;

final class DownloadTask implements Runnable {
    final Updater updater;

    DownloadTask(Updater updater) {
        super();
        this.updater = updater;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        // Without info from an earlier successful check there is nothing to download, and the task
        // ends without posting any message.
        if (null != updater.updateInfo) {
            final String fileUrl = updater.updateInfo.getUrl();
            final String version = updater.updateInfo.getAppVerId();
            final int expectedLength = updater.updateInfo.getFileSize();
            try {
                updater.apkFileName = "TrainInfo.apk";
                // The target file is set only while external storage is mounted.
                if (Updater.isStorageMounted()) {
                    updater.apkFile = new File(Environment.getExternalStorageDirectory(), updater.apkFileName);
                }
                FileDownloadRequest fdr = new FileDownloadRequest(new ContextConnectionFactory(updater.context));
                AppVersionRequest avr = new AppVersionRequest();
                avr.setDeviceInfo(AppConfig.getInstance(updater.context));
                avr.setAppVersionId(version);
                fdr.setUrl(fileUrl);
                fdr.setExpectedLength(expectedLength);
                fdr.setTargetFile(updater.apkFile);
                fdr.setListener(new DownloadProgressListener(updater));
                // Blocks until the body is written; a failure throws RemoteException, which skips
                // the installer launch.
                fdr.load(avr);
                // Resets the total to the size from the update info, replacing whatever the last
                // progress callback stored.
                updater.totalSize = expectedLength;
                updater.handler.obtainMessage(UpdateHandler.DOWNLOAD_COMPLETED).sendToTarget();
                DebugLog.debug("OpenFile", updater.apkFile.getName() + " , exists: " + updater.apkFile.exists());
                Intent i = new Intent();
                // Android requires NEW_TASK when an activity is started from a context that is not
                // itself an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.fromFile(updater.apkFile), "application/vnd.android.package-archive");
                updater.context.startActivity(i);
                // The installer reads the package file, so it stays; only a failed download is removed below.
                return;
            } catch (RemoteException e) {
                updater.errorMessage = "下载更新失败,请检查网络设置或稍后重试!";
                updater.handler.obtainMessage(UpdateHandler.DOWNLOAD_COMPLETE_ERROR).sendToTarget();
                DebugLog.error("Updater", updater.errorMessage);
            }

            try {
                if (updater.apkFile.exists()) {
                    // Reached only after a RemoteException; a partly written file is deleted after
                    // a two-second pause.
                    Thread.sleep(2000);
                    updater.apkFile.delete();
                }
            } catch (Exception e) {
                DebugLog.error("Updater", "取消下载错误:" + e.getMessage());
            }

        }

    }
}
