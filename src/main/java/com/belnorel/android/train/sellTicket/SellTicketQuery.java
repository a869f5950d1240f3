package com.belnorel.android.train.sellTicket;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;

import java.util.List;

/**
 * Tab "普通查询" of SellTicketCompositeQuery: the province list, filled by SellTicketQueryPreloader
 * through SellTicketQueryHandler.
 */
public class SellTicketQuery extends EXBaseActivity {

	static String[] stateNames = { "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林",
			"黑龙江", "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南",
			"广东", "广西", "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海",
			"宁夏", "新疆" };

	List stateList;
	Spinner stateView;
	final Handler handler = new SellTicketQueryHandler(this, (byte) 0);

	public SellTicketQuery() {
		super(R.layout.sell_ticket_query);
		hideTitleBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stateView = (Spinner) findViewById(R.id.spState);
		new SellTicketQueryPreloader(this).start();
	}

	void fillStates(Spinner view, List states) {
		view.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, states));
	}
}
