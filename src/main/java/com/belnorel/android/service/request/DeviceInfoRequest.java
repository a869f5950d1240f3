/*
 * Base request parameters that describe the device: prepare gathers the AppConfig values into one
 * JSON object, encrypts its text with DesCipher and adds it under the key ci. Subclasses call
 * super.prepare and then add their own keys. Without setDeviceInfo no device parameters are sent.
 */
package com.belnorel.android.service.request;

import android.text.TextUtils;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.net.error.DesCipher;
import com.belnorel.android.net.error.RequestParams;
import com.belnorel.android.device.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成设备信息请求
 * 
 */
public class DeviceInfoRequest extends RequestParams {
	private static final String TAG = DeviceInfoRequest.class.getSimpleName();

	private String version;
	private AppConfig deviceInfo;

	@Override
	protected void prepare() {
		super.prepare();
		// When no config has been set, neither ci nor v is added.
		if (null != deviceInfo) {
			try {
				JSONObject device = new JSONObject();
				device.put("appName", deviceInfo.getAppName());
				device.put("appVerCode", deviceInfo.getAppVerCode());
				device.put("appVerName", deviceInfo.getAppVerName());
				device.put("clientUuid", deviceInfo.getClientUuid());
				device.put("deviceName", deviceInfo.getDeviceName());
				device.put("osVerCode", deviceInfo.getOsVerCode());
				device.put("osVerName", deviceInfo.getOsVerName());
				device.put("imei", deviceInfo.getImei());
				device.put("imsi", deviceInfo.getImsi());
				device.put("iccid", deviceInfo.getIccid());
				device.put("spn", deviceInfo.getSpn());
				device.put("mobile", deviceInfo.getMobile());
				device.put("type", deviceInfo.getType());
				device.put("language", deviceInfo.getLanguage());
				device.put("countryCode", deviceInfo.getCountryCode());
				device.put("channel", deviceInfo.getChannel());
                device.put("networkType", deviceInfo.getNetworkType());
				put("ci", DesCipher.encrypt(device.toString()));//用户信息 字串经过加密
				
				if (!TextUtils.isEmpty(version)) {
					put("v", version);
				}
			} catch (JSONException e) {
				// A JSON failure is only logged and leaves ci unset, so the request goes out
				// without device info.
				DebugLog.error(TAG, e.getMessage());
			}
		}
	}

	/**
	 * 设置设备信息
	*/

	public final void setDeviceInfo(AppConfig config){
		deviceInfo = config;
	}
}
