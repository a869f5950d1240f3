/*
 * The final createParser override returns a new UpdateInfoParser on each call, so each response of
 * this HttpRequest gets its own parser.
 */
package com.belnorel.android.service.request;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

/**
 * 检查更新Request，结果为UpdateInfo（没有新版本时为null）
 */
public final class UpdateCheckRequest extends HttpRequest {

	public UpdateCheckRequest(ConnectionFactory factory) {
		super(factory);
	}

	@Override
	protected final ResultParser createParser() {
		return new UpdateInfoParser();
	}
}
