/*
 * Public entry point for checking and downloading app updates. checkUpdate and downloadUpdate each
 * start a new worker thread that fills the package-private fields here (update info, file, sizes,
 * error message) and posts messages to the handler, which calls back into the notify methods to
 * reach the listener. downloadUpdate relies on updateInfo from a completed check. The server URL
 * is static, so setServerUrl applies to every instance and must precede checkUpdate.
 */
package com.belnorel.android.device;

import android.content.Context;
import android.os.Environment;

import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.service.request.DeviceInfoRequest;
import com.belnorel.android.service.request.UpdateCheckRequest;

import java.io.File;

/**
 * 升级辅助类
 */
public final class Updater {
    /**
     * Created during construction, so it binds to the constructing thread's Looper; build the
     * Updater on the thread that should receive listener callbacks.
     */
    UpdateHandler handler = new UpdateHandler(this);
    Context context;
    private static String serverUrl;
    UpdateInfo updateInfo;
    String apkFileName;
    File apkFile;
    private UpdateListener listener;
    /**
     * Written by worker threads just before a handler message is posted; the notify methods read
     * whatever values are current when the message is handled.
     */
    int totalSize;
    int downloadedSize;
    String errorMessage;

    /**
     * 升级辅助类构造函数
     * 
     * @param context 上下文
     */
    public Updater(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置service服务器的地址
     * 
     * @param url 服务器地址
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * 判断外部存储是否已挂载
     * 
     * @return
     */
    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 检查是否有新的更新包
     */
    public final void checkUpdate() {
        UpdateInfoFetchTask task = new UpdateInfoFetchTask(this);
        new Thread(task).start();
    }

    /**
     * 设置更新监听
     * 
     * @param listener 监听
     */
    public final void setListener(UpdateListener listener) {
        this.listener = listener;
    }
    
    /**
     * 下载更新包
     */
    public final void downloadUpdate() {
        DownloadTask task = new DownloadTask(this);
        new Thread(task).start();
    }
    
    /**
     * 向服务器请求更新信息
     * 
     * @return 更新信息
     * @throws RemoteException
     */
    protected final UpdateInfo requestUpdateInfo() throws RemoteException {
        UpdateCheckRequest req = new UpdateCheckRequest(new ContextConnectionFactory(context));
        req.setUrl(serverUrl);
        DeviceInfoRequest dr = new DeviceInfoRequest();
        dr.setDeviceInfo(AppConfig.getInstance(context));
        req.load(dr);
        // The parsed update info comes back as the request's tag, hence the cast.
        return (UpdateInfo) req.getTag();
    }

    /**
     * 通知接收到更新信息
     */
    protected final void notifyUpdateInfo() {
        // Each notify method ignores the event when no listener has been set.
        if (null != listener) {
            listener.onUpdateInfo(updateInfo);
        }
    }

    /**
     * 通知错误信息
     */
    protected final void notifyError() {
        if (null != listener) {
            listener.onError(errorMessage);
        }
    }

    /**
     * 通知下载进度
     */
    protected final void notifyProgress() {
        if (null != listener) {
            listener.onProgress(downloadedSize, totalSize);
        }
    }

    /**
     * 通知下载成功
     */
    protected final void notifyDownloadComplete() {
        if (null != listener) {
            listener.onDownloadComplete();
        }
    }

    /**
     * 通知下载失败
     */
    protected final void notifyDownloadFailed() {
        if (null != listener) {
            listener.onDownloadFailed();
        }
    }
}
