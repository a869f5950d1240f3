/*
 * Background thread that copies SellTicketQuery.stateNames into a new list on the query screen. It
 * then posts code 100 to the screen's handler, so the region view is filled on the handler's
 * thread.
 */
package com.belnorel.android.train.sellTicket;

import android.os.Message;

import java.util.ArrayList;

final class SellTicketQueryPreloader extends Thread {

	final SellTicketQuery query;

	SellTicketQueryPreloader(SellTicketQuery sellTicketQuery) {
		query = sellTicketQuery;
	}

	@Override
	public final void run() {
		super.run();

		query.stateList = new ArrayList();
		for (int i = 0, size = SellTicketQuery.stateNames.length; i < size; i++) {
			query.stateList.add(SellTicketQuery.stateNames[i]);
		}

		// 通知状态数据初始化完成
		Message msg = new Message();
		msg.what = 100;
		query.handler.sendMessage(msg);

	}

}
