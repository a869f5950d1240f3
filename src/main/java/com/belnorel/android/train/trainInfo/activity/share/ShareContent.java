package com.belnorel.android.train.trainInfo.activity.share;

/**
 * 分享内容
 */
public interface ShareContent {
	/**
	 * 分享内容的标题
	 */
	public String getTitle();

	/**
	 * 概要
	 */
	public String getSummary();

	/**
	 * 分享内容的内容
	 */
	public String getContent();
}
