/*
 * Runs the plain sell-ticket search for a Passenger passed as "postData" and lists all results
 * from one load, with no paging. onCreate looks up the views and calls startQuery, which checks
 * that province and city are set before asking the controller. The controller's onLoaded callback
 * installs a new adapter, and showMessage shows the failed state, from which onRetry runs the
 * whole query again. Tapping a row asks whether to show the place on a map, handled by
 * ShowOnMapClickListener and DismissDialClickListener.
 */
package com.belnorel.android.train.sellTicket;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.adapter.SellTicketAdapter;
import com.belnorel.android.train.model.Passenger;
import com.belnorel.android.train.model.SeatAvailability;
import com.belnorel.android.train.sellTicket.controller.SellTicketRemoteQueryController;

import java.util.List;

public class SellTicketQueryResultShow extends EXBaseActivity implements
		OnClickListener, OnItemClickListener, RemoteControllerListener {

	private Passenger queryInfo;

	private SellTicketRemoteQueryController searchController;
	private List results;

	View resultView;
	private ListView listView;

	private ViewSwitcher viewSwitcher;
	private ProcessView processView;

	public SellTicketQueryResultShow() {
		super(R.layout.sell_ticket_query_result_show, true);
	}

	private void startQuery() {

		// A missing extra shows the same message as incomplete input and starts no loading.
		if (queryInfo == null) {
			showProgress("必须设置正确的省份(直辖市)/城市/区县!", false);
			return;
		}

		String province = queryInfo.getProvince();
		String city = queryInfo.getCity();
		String county = queryInfo.getCounty();
		// The province and the city must both be non-empty before a request is sent.
		if (province == null || province.length() <= 0 || city == null
				|| city.length() <= 0) {
			showProgress("必须设置正确的省份(直辖市)/城市/区县!", false);
			return;
		}
		// The busy state starts here; onLoaded or showMessage ends it.
		beginLoading();
		showDefaultLoading();

		searchController.setQueryParams(queryInfo);
		searchController.startLoading();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onLoaded(RemoteMarker marker, Object data) {
		this.results = (List) data;
		endLoading();
		// Each load replaces the adapter, so rows from an earlier load are not kept.
		SellTicketAdapter adapter = new SellTicketAdapter(this, this.results);
		listView.setAdapter(adapter);
		hideLoading();
	}

	@Override
	public final void showMessage(String errorMessage) {
		// Shows the base class failed state; onRetry then repeats the query from the start.
		showLoadFailed();
		endLoading();
	}

	@Override
	public final void onRetry() {
		startQuery();
	}

	@Override
	public final ViewSwitcher getSwitcher() {
		return viewSwitcher;
	}

	@Override
	public final ProcessView getProcessView() {
		return processView;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchController = new SellTicketRemoteQueryController(this);
		// Null when the extra is absent; startQuery then shows the input message instead of
		// loading.
		queryInfo = (Passenger) getIntent().getSerializableExtra("postData");

		this.getTitleBar().setTitle(getString(R.string.sellTicketShowTitle));

		viewSwitcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);
		processView = (ProcessView) findViewById(R.id.pvProcessView);
		resultView = findViewById(R.id.llayResultShow);

		listView = (ListView) findViewById(R.id.lvSellTicket);
		listView.setOnItemClickListener(this);

		startQuery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any pending remote load when the screen goes away.
		if (searchController != null)
			searchController.stop();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SeatAvailability sa = (SeatAvailability) parent
				.getItemAtPosition(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("在Google地图中显示");

		// Confirm opens the map for this row; cancel only closes the dialog.
		builder.setPositiveButton("确定", new ShowOnMapClickListener(this, sa));

		builder.setNegativeButton("取消", new DismissDialClickListener(this));

		builder.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The title button callbacks do nothing on this screen.
	 */
	@Override
	public final void onLeftClick() {
		// no-op
	}

	@Override
	public final void onRightClick() {
		// no-op
	}

}
