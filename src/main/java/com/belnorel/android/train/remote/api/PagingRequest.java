/*
 * Request parameters for a page: the base device fields, then start as given and count fixed at
 * 20. For example, new PagingRequest(40) sends start=40 and count=20.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.DeviceInfoRequest;

public class PagingRequest extends DeviceInfoRequest {

	private int start;
	private int count;

	public PagingRequest(int start) {
		this.start = start;
		this.count = 20;
	}

	@Override
	protected void prepare() {
		super.prepare();
		this.put("start", String.valueOf(start));
		this.put("count", String.valueOf(count));
	}
}
