package com.belnorel.android.device;

/**
 * 更新信息类
 */
public final class UpdateInfo {
    private String updateTime;
    private String appId;
    private String appVerId;
    private int appVerCode;
    private String appVerName;
    private String description;
    private String fileName;
    private int fileSize;
    private String url;

    /**
     * 返回更新时间
     * 
     * @return 更新时间
     */
    public final String getUpdateTime() {
        return updateTime;
    }

    /**
     * 设置更新时间
     * 
     * @param updateTime 时间
     */
    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 设置版本代码
     * 
     * @param appVerCode 版本代码
     */
    public final void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    /**
     * 返回APP版本号
     * 
     * @return APP版本号
     */
    public final String getAppVerId() {
        return appVerId;
    }

    /**
     * 设置安装包文件大小
     * 
     * @param fileSize 文件大小
     */
    public final void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * 设置应用ID
     * 
     * @param appId 应用ID
     */
    public final void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置应用版本号
     * 
     * @param appVerId 应用版本号
     */
    public final void setAppVerId(String appVerId) {
        this.appVerId = appVerId;
    }

    /**
     * 返回APP版本名称
     * 
     * @return APP版本名称
     */
    public final String getAppVerName() {
        return appVerName;
    }

    /**
     * 设置APP版本名称
     * 
     * @param appVerName APP版本名称
     */
    public final void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    /**
     * 返回升级包描述
     * 
     * @return 升级包描述
     */
    public final String getDescription() {
        return description;
    }

    /**
     * 设置升级包描述
     * 
     * @param description 升级包描述
     */
    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * 返回安装包文件大小
     * 
     * @return 安装包大小
     */
    public final int getFileSize() {
        return fileSize;
    }

    /**
     * 返回下载URL
     * 
     * @return 下载URL
     */
    public final String getUrl() {
        return url;
    }

    /**
     * 设置文件名称
     * 
     * @param fileName 文件名称
     */
    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 设置下载URL
     * 
     * @param url URL
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        return String
                .format(
                        "UpdateInfo [mUpdateTime=%s, mAppId=%s, mAppVerId=%s, mAppVerCode=%s, mAppVerName=%s, mDescription=%s, mFileName=%s, mFileSize=%s, mUrl=%s]",
                        updateTime, appId, appVerId, appVerCode, appVerName, description, fileName, fileSize, url);
    }
}
