/*
 * Shows places from a remote query as a list paged 8 rows at a time, searched either by place name
 * or by device location. onCreate reads the Location2 from the "postData" extra and calls
 * startQuery. A type 2 query first waits for a network fix through GoogleLocationListener, which
 * calls onLocated; any other type goes straight to showResultList. Each showResultList sends the
 * page offset to the controller. Its onLoaded or showMessage callback then appends rows and
 * switches the list footer between spinner, "more" hint and retry hint, and tapping the footer
 * hint requests again. Tapping a row opens a contact dialog whose buttons dial or open a map.
 */
package com.belnorel.android.train.sellTicket;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.adapter.PlaceListAdapter;
import com.belnorel.android.train.model.Location2;
import com.belnorel.android.train.model.SeatAvailability;
import com.belnorel.android.train.sellTicket.controller.GoogleSellTicketRemoteQueryController;

import java.util.ArrayList;
import java.util.List;

public class SellTicketQueryGoogleResultShow extends EXBaseActivity implements
		OnClickListener, OnScrollListener, OnItemClickListener,
		RemoteControllerListener {

	/**
	 * Query sent to the controller. Its index is rewritten before every request, and its
	 * coordinates are filled after a location fix.
	 */
	Location2 queryInfo;

	private GoogleSellTicketRemoteQueryController searchController;
	/**
	 * Raw rows of the latest page only. Rows from earlier pages live in the adapter through
	 * addItems.
	 */
	private List results;

	View resultView;
	private ListView listView;

	private PlaceListAdapter adapter;

	private ViewSwitcher viewSwitcher;
	private ProcessView processView;

	/**
	 * List footer with two alternative children. showResultList shows the spinner container and
	 * hides the hint, and showLoadHint does the opposite.
	 */
	private ViewGroup loadingFooter;
	private ViewGroup loadHintContainer;
	private ViewGroup loadingContainer;
	private TextView loadHintText;

	/**
	 * Zero-based count of loaded pages. It rises after each onLoaded, so the next request asks for
	 * offset pageIndex * 8.
	 */
	private int pageIndex;

	private String errorMessage;

	/**
	 * Set when a page returns null or fewer than 8 rows; only startQuery clears it.
	 */
	private boolean isLastPage;

	/**
	 * Kept so onDestroy can unregister it when no fix arrived before the screen closed.
	 */
	private GoogleLocationListener locationListener;

	private AlertDialog contactDialog;
	private ViewGroup contactView;
	private TextView addressText;
	private TextView phoneText;

	public SellTicketQueryGoogleResultShow() {
		super(R.layout.sell_ticket_query_result_show, true);
	}

	private void startQuery() {
		if (queryInfo == null)
			return;
		else {
			// Paging state restarts at offset 0, so onRetry begins again from the first page.
			queryInfo.setIndex(0);
			isLastPage = false;
			pageIndex = 0;

			// 定位查询
			if (queryInfo.getType() == 2) {

				// The busy state covers the wait for a fix. onLocated ends it, or the provider-off
				// branch below ends it.
				beginLoading();

				showLoading("正在定位...");
				LocationManager locationManager = (LocationManager) this
						.getSystemService(Context.LOCATION_SERVICE);
				// Only the network provider is tried, with 1000 ms / 500 m updates. The listener
				// removes itself after the first fix, or onDestroy removes it. When the provider is
				// off, the message is shown and loading ends with no query.
				if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					DebugLog.debug("GoogleSellTicketQueryResultShow",
							">>>>>>>>location <<<<<<<< \r\n\tProvider:network");
					locationListener = new GoogleLocationListener(this, locationManager);
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 1000L, 500f,
							locationListener);
				} else {
					errorMessage = "定位失败,请检查\"位置和安全设置\"中\"使用无线网络\"是否打开!";
					showLoadingWithMessage(errorMessage);
					endLoading();
				}

			} else {
				// A name query needs no fix, so the first page is requested at once.
				hideLoading();
				showResultList();
			}
		}

	}

	/**
	 * 记录定位结果并开始查询
	 */
	final void onLocated(Location location) {
		queryInfo.setLongitude(location.getLatitude());
		queryInfo.setLatitude(location.getLongitude());
		// The location wait ends here, before showResultList begins the busy state again for its
		// own request.
		hideLoading();
		endLoading();
		// 开始查询
		showResultList();
	}

	/**
	 * Requests the page at pageIndex. It runs for the first page and again from the footer tap for
	 * each later page or a retry.
	 */
	final void showResultList() {
		if (queryInfo == null)
			return;
		else {
			beginLoading();
			// The last page removes the footer, so the footer is added back before every request.
			if (listView.getFooterViewsCount() <= 0)
				listView.addFooterView(loadingFooter);

			loadHintContainer.setVisibility(View.GONE);
			loadingContainer.setVisibility(View.VISIBLE);
			// 每页8条
			queryInfo.setIndex(pageIndex * 8);
			searchController.setQueryParams(queryInfo);
			searchController.startLoading();
		}
	}

	/**
	 * Switches the footer to its tappable hint state and re-adds the footer if the last page
	 * removed it.
	 */
	private void showLoadHint(String loadHint) {
		if (listView.getFooterViewsCount() <= 0)
			listView.addFooterView(loadingFooter);

		loadHintContainer.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.GONE);
		loadHintText.setText(loadHint);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onLoaded(RemoteMarker marker, Object data) {
		endLoading();
		this.results = (List) data;

		// Example: a page of 5 rows marks the end. A page of exactly 8 leaves the hint shown for
		// one more request.
		if (results == null || results.size() < 8)
			isLastPage = true;

		// filter the data
		List withPhone = null;
		// Keeps only rows with a phone number.
		// The filter runs after the last-page check, so a full page counts as not last even if
		// fewer rows survive.
		if (results != null) {
			// Null data adds nothing to the adapter but still counts as the last page.
			withPhone = new ArrayList();
			SeatAvailability place;
			for (int i = 0, size = results.size(); i < size; i++) {
				place = (SeatAvailability) results.get(i);
				if (place.getPhone() != null && place.getPhone().length() > 0) {
					withPhone.add(place);
				}
			}

		}

		if (withPhone != null)
			adapter.addItems(withPhone);

		if (!isLastPage)
			this.showLoadHint("点击查看更多!");
		else {
			// On the last page the footer is removed, so no further request can be started from
			// the list.
			if (listView.getFooterViewsCount() > 0)
				listView.removeFooterView(loadingFooter);
		}

		// Advanced even on the last page, although no footer remains to request another.
		pageIndex++;
		DebugLog.debug("GoogleSellTicketQueryResultShow", "is last page:"
				+ isLastPage);
	}

	@Override
	public final void showMessage(String errorMessage) {
		// The footer becomes a retry hint. Tapping it calls showResultList with the same
		// pageIndex, since pageIndex only advances in onLoaded.
		this.errorMessage = errorMessage;
		showLoadHint("加载错误,点击刷新!");
		endLoading();
	}

	@Override
	public final void onRetry() {
		// Restarts from the first page. For a type 2 query this includes a new location fix.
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
		// Only the footer's hint container is registered with this listener, so this is the "more"
		// or "retry" tap.
		if (v.getId() == loadHintContainer.getId()) {
			showResultList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchController = new GoogleSellTicketRemoteQueryController(this);
		// May be null when the extra is missing; startQuery and showResultList then return without
		// doing anything.
		queryInfo = (Location2) getIntent().getSerializableExtra("postData");

		this.getTitleBar().setTitle(getString(R.string.sellTicketShowTitle));

		// The footer is inflated once and reused. Adding and removing it never recreates its
		// views.
		loadingFooter = (ViewGroup) this.getLayoutInflater().inflate(
				R.layout.sell_ticket_google_list_item_loading, null);
		loadingContainer = (ViewGroup) loadingFooter
				.findViewById(R.id.vgLoadingContainer);
		loadHintContainer = (ViewGroup) loadingFooter
				.findViewById(R.id.vgLoadHintContainer);
		loadHintContainer.setOnClickListener(this);
		loadHintText = (TextView) loadingFooter.findViewById(R.id.tvLoadHint);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);
		processView = (ProcessView) findViewById(R.id.pvProcessView);
		resultView = findViewById(R.id.llayResultShow);

		listView = (ListView) findViewById(R.id.lvSellTicket);
		// Added before setAdapter, because older platform versions accept footers only before an
		// adapter is set.
		listView.addFooterView(loadingFooter);
		listView.setOnItemClickListener(this);

		// results is still null here; rows reach the adapter through addItems in onLoaded.
		adapter = new PlaceListAdapter(this, results);
		listView.setAdapter(adapter);

		startQuery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any pending remote load when the screen goes away.
		if (searchController != null)
			searchController.stop();
		// Unregisters the listener in case no fix arrived. After a fix the listener has already
		// removed itself.
		if (locationListener != null)
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// The footer was added without data, so tapping the footer row yields null and the check
		// below skips it.
		SeatAvailability place = (SeatAvailability) parent
				.getItemAtPosition(position);
		if (place != null) {
			// show contact info
			StringBuffer addressBuffer = new StringBuffer();
			if (place.getRegion() != null) {
				addressBuffer.append(place.getRegion());
			}
			if (place.getCity() != null) {
				addressBuffer.append(place.getCity());
			}
			if (place.getStreetAddress() != null) {
				addressBuffer.append(place.getStreetAddress());
			}
			String phoneNumber = place.getPhone();
			contactView = (ViewGroup) this.getLayoutInflater().inflate(
					R.layout.sell_ticket_google_list_item_contact, null);
			addressText = (TextView) contactView.findViewById(R.id.tvAddress);
			phoneText = (TextView) contactView
					.findViewById(R.id.tvPhoneNumber);

			addressText.setText(addressBuffer.toString());
			phoneText.setText(phoneNumber);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setView(contactView);

			// Both buttons read the same place. The map button also gets this address buffer to
			// build its search text.
			builder.setPositiveButton("拨打电话", new PhoneDialClickListener(this, place));

			builder.setNegativeButton("查看地图", new MapDialClickListener(this,
					addressBuffer, place));
			contactDialog = builder.show();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		DebugLog.debug("GoogleSellTicketQueryResultShow", "onScroll() >>>> "
				+ "firstVisibleItem:" + firstVisibleItem + ", "
				+ "visibleItemCount:" + visibleItemCount + ", "
				+ "totalItemCount:" + totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		DebugLog.debug("GoogleSellTicketQueryResultShow",
				"onScrollStateChanged() >>>> " + "scrollState:" + scrollState
						+ ", " + "isInProcess:" + this.isLoading());
	}

}
