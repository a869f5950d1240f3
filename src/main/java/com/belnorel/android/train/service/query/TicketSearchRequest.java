package com.belnorel.android.train.service.query;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.train.query.BaseTrainRequest;
import com.belnorel.android.train.query.RawStringParser;

/**
 * GET request to the late/early info page of a train at a station. The reply text is kept as is.
 */
public final class TicketSearchRequest extends BaseTrainRequest {

	public static String ticketSearchUrl = "http://dynamic.12306.cn/mapping/kfxt/zwdcx/LCZWD/cx.jsp";

	public TicketSearchRequest(ConnectionFactory cf) {
		super(cf);
		setUrl(ticketSearchUrl);
		setMethod("GET");
	}

	@Override
	protected final ResultParser createParser() {
		return new RawStringParser();
	}
}
