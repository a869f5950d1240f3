/*
 * Turns the responseData object of an update-check reply into an UpdateInfo. Every field is read
 * with a strict getter, so a missing or mistyped key fails the whole parse as a RemoteException
 * instead of leaving a field empty.
 */
package com.belnorel.android.service.request;

import android.text.TextUtils;

import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.device.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新信息解析类
 */
public final class UpdateInfoParser extends JsonResponseParser {
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belnorel.android.service.request.JsonResponseParser#parseData(java.lang.String)
	 */
	@Override
	protected final Object parseData(String source) throws RemoteException {
		// An empty or null payload means no update info, and the caller receives null.
		if (TextUtils.isEmpty(source)) {
			return null;
		}

		try {
			UpdateInfo info = new UpdateInfo();
			JSONObject json = new JSONObject(source);
			String appId = json.getString("appId");
			String appVerId = json.getString("appVerId");
			int appVerCode = json.getInt("appVerCode");
			String appVerName = json.getString("appVerName");
			String description = json.getString("description");
			String updateTime = json.getString("updateTime");
			String fileName = json.getString("fileName");
			int fileSize = json.getInt("fileSize");
			// The download address comes from the key uri and is stored as the url.
			String url = json.getString("uri");
			info.setAppId(appId);
			info.setAppVerId(appVerId);
			info.setUpdateTime(updateTime);
			info.setAppVerCode(appVerCode);
			info.setAppVerName(appVerName);
			info.setDescription(description);
			info.setFileName(fileName);
			info.setFileSize(fileSize);
			info.setUrl(url);
			return info;
		} catch (JSONException e) {
			throw new RemoteException(e);
		}
	}
}
