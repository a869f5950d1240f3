package com.belnorel.android.ad;

/**
 * 积分操作的回调处理.
 */
public interface AdInfoCallback {

	/**
	 * 成功回调.
	 * 
	 * @param adInfo 积分操作结果
	 */
	void onSuccess(AdInfo adInfo);

	public void onError(String message);
}
