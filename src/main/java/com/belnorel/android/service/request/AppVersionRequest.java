/*
 * Device info request that also sends the app version id under the key appVerId, after the
 * parent's parameters have been added.
 */
package com.belnorel.android.service.request;

/**
 * 生成软件版本请求
 * 
 */
public final class AppVersionRequest extends DeviceInfoRequest {

    private String appVersionId;

    @Override
    protected final void prepare() {
        super.prepare();
        put("appVerId", appVersionId);
    }

    /**
     * 设置应用版本ID
     * 
     * @param appVersionId APP版本ID
     */
    public final void setAppVersionId(String appVersionId) {
        this.appVersionId = appVersionId;
    }
}
