package com.belnorel.android.ad;

/**
 * 积分墙事件监听器.
 */
public interface OfferListener {

	/**
	 * 积分墙已经准备好. 在积分墙加载好广告的情况下调用.
	 */
	public void onReady();

	/**
	 * 积分奖励成功. 当用户通过积分墙获取积分时调用.
	 */
	public void onAwarded();

	/**
	 * 积分墙错误. 通讯错误或者积分领取错误时调用.
	 */
	public void onFailed();

}
