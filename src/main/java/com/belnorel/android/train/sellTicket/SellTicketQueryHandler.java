/*
 * Runs on the thread that created it. When SellTicketQueryPreloader posts code 100, it fills the
 * query screen's region view from the prepared state list.
 */
package com.belnorel.android.train.sellTicket;

import android.os.Handler;
import android.os.Message;

final class SellTicketQueryHandler extends Handler {

	final SellTicketQuery query;

	SellTicketQueryHandler(SellTicketQuery sellTicketQuery) {
		query = sellTicketQuery;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 状态数据初始化完成
		case 100:
			query.fillRegions(query.stateView, query.stateList);
			break;
		default:
			break;
		}
	}

}
