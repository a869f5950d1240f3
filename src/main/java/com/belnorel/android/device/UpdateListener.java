package com.belnorel.android.device;

/**
 * 更新监听类
 */
public interface UpdateListener {

    /**
     * 获取到更新信息时触发
     * 
     * @param info 更新信息
     */
    void onUpdateInfo(UpdateInfo info);

    /**
     * 下载进度
     * 
     * @param downloadedSize 已下载大小
     * @param totalSize 总大小
     */
    void onProgress(int downloadedSize, int totalSize);

    /**
     * 错误信息
     * 
     * @param info 错误信息
     */
    void onError(String info);

    /**
     * 下载完成
     */
    void onDownloadComplete();

    /**
     * 下载失败
     */
    void onDownloadFailed();

}
