package com.belnorel.android.train.sellTicket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.model.Passenger;
import com.belnorel.android.train.sellTicket.controller.TrainSellTicketController;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "普通查询" of SellTicketCompositeQuery: the province list, filled by SellTicketQueryPreloader
 * through SellTicketQueryHandler; a province loads its cities and a city its counties. The query
 * button passes the chosen region to SellTicketQueryResultShow as a Passenger (province, city,
 * county).
 */
public class SellTicketQuery extends EXBaseActivity implements OnItemSelectedListener,
		OnClickListener, RemoteControllerListener {

	static String[] stateNames = { "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林",
			"黑龙江", "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南",
			"广东", "广西", "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海",
			"宁夏", "新疆" };

	List stateList;
	Spinner stateView;
	private Spinner cityView;
	private Spinner countyView;
	final Handler handler = new SellTicketQueryHandler(this);

	public SellTicketQuery() {
		super(R.layout.sell_ticket_query);
		hideTitleBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stateView = (Spinner) findViewById(R.id.spState);
		stateView.setOnItemSelectedListener(this);
		cityView = (Spinner) findViewById(R.id.spCity);
		cityView.setOnItemSelectedListener(this);
		countyView = (Spinner) findViewById(R.id.spCounty);
		findViewById(R.id.btQuery).setOnClickListener(this);
		new SellTicketQueryPreloader(this).start();
	}

	/**
	 * Fills a region list. Its first item "==请选择==" (the site's own placeholder) stands for no
	 * choice.
	 */
	void fillRegions(Spinner view, List names) {
		List items = new ArrayList();
		items.add("==请选择==");
		if (names != null)
			items.addAll(names);
		view.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, items));
	}

	/**
	 * The chosen name, or "" when nothing or the placeholder is chosen.
	 */
	private String chosen(Spinner view) {
		return view.getSelectedItemPosition() > 0 ? (String) view.getSelectedItem() : "";
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// A province asks for its cities (type 2), a city for its counties (type 3). The lists
		// below it are emptied until the answer comes.
		Passenger region = Passenger.create();
		region.setProvince(chosen(stateView));
		if (parent == stateView) {
			fillRegions(cityView, null);
			region.setType(2);
		} else {
			region.setCity(chosen(cityView));
			region.setType(3);
		}
		fillRegions(countyView, null);
		if (position > 0) {
			TrainSellTicketController controller = new TrainSellTicketController(this);
			controller.setQueryParams(region);
			controller.startLoading();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public final void onLoaded(RemoteMarker sender, Object data) {
		Passenger region = ((TrainSellTicketController) sender).getQueryParams();
		fillRegions(region.getType() == 2 ? cityView : countyView, (List) data);
	}

	@Override
	public final void showMessage(String message) {
		showToast("地区列表加载失败,请重新选择!");
	}

	@Override
	public void onClick(View v) {
		Passenger region = Passenger.create();
		region.setProvince(chosen(stateView));
		region.setCity(chosen(cityView));
		region.setCounty(chosen(countyView));
		Intent intent = new Intent(this, SellTicketQueryResultShow.class);
		intent.putExtra("postData", region);
		startActivity(intent);
	}
}
