/*
 * Lists the transfer stations between the from and to stations of the Journey received under
 * "middleQueryData". loadTransfers picks saved favorites or the remote RouteTask. A remote list is
 * wrapped, together with the route and date, in a SeatOption that is shared, saved as a favorite
 * and shown. showTransfers fills the list and a summary line from that SeatOption. Tapping a
 * station opens TrainInfoShowActivity with a Journey naming that transfer station. Menu actions
 * shift the date, refresh, share or toggle the favorite, and each is ignored while loading.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.adapter.TransferListAdapter;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.SeatOption;
import com.belnorel.android.train.model.TransferStation;
import com.belnorel.android.train.trainInfo.activity.task.RouteTask;
import com.belnorel.android.train.trainInfo.activity.share.ShareTextProvider;

import java.util.List;

/**
 * 换成点列表
 */
public class TransferShowActivity extends EXBaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, RemoteControllerListener {
	
	ViewSwitcher viewSwitcher;
	
	ProcessView processView;
	View resultLayout;
	ListView stationList;
	TextView summaryView;
	
	boolean favorited;
	private boolean offlineLoaded;
	private RouteTask transferLoader;	
	/**
	 * The current result from either source. showTransfers, the share provider and the save and
	 * delete tasks all read it.
	 */
	SeatOption offlineResult;
	
	private Journey queryParams;	
	private TransferListAdapter transferAdapter;
	
	public TransferShowActivity() {
		super(R.layout.transfer_show, true);
	}
	
	private void loadTransfers() {
		// A missing extra stops here with a message, before any loading state begins.
		if (queryParams == null) {
			showProgress("未指定参数,请返回重新设置!", false);
			return;
		}
		showDefaultLoading();
		beginLoading();
		// While favorited is false the TransferLoadTask runs first; otherwise loadFromRemote
		// starts transferLoader.
		if (!favorited) {
			TransferLoadTask loader = new TransferLoadTask(this);
			loader.execute(new Journey[] { queryParams });
		} else {
			loadFromRemote();
		}
	}
	
	/**
	 * 查询远程数据
	 */
	private void loadFromRemote() {
		// Set on every call because the day menu items change the date in place.
		transferLoader.setQuery(queryParams);
		transferLoader.startLoading();
	}
	
	private void showTransfers() {
		// With no result, the adapter gets null and the summary falls to the no-transfer text.
		List<TransferStation> data = null;
		if (offlineResult != null) {
			data = offlineResult.getOptions();
		}
		// The adapter is created on the first result and updated through setItems afterwards, so
		// the list keeps its adapter across date changes.
		if (transferAdapter == null) {
			transferAdapter = new TransferListAdapter(this, data);
			stationList.setAdapter(transferAdapter);
		} else {
			transferAdapter.setItems(data);
		}
		
		// For example, three stations give a summary ending in "共有3个中转站。"
		int nums = (data != null) ? data.size() : 0;
		final String info;
		if (nums > 0) {
			info = String.format("(%1$d年%2$d月%3$d日)%4$s-%5$s共有%6$d个中转站。",
					queryParams.getYear(),
					queryParams.getMonth(),
					queryParams.getDay(),
					queryParams.getFrom(),
					queryParams.getTo(),
					nums);
		} else {
			info = String.format("(%1$d年%2$d月%3$d日)%4$s-%5$s没有中转站或者有直达列车,请重新输入查询条件。",
					queryParams.getYear(),
					queryParams.getMonth(),
					queryParams.getDay(),
					queryParams.getFrom(),
					queryParams.getTo());
		}
		summaryView.setText(info);
		hideLoading();
	}
	
	private void addFavorite() {
		TransferSaveTask task = new TransferSaveTask(this);
		task.execute(new SeatOption[] { offlineResult });
	}

	/**
	 * 收藏任务完成后的回调
	 */
	void onFavoriteAdded() {
		favorited = true;
		showToast("中转站点信息收藏成功！");
	}

	void onFavoriteAddFailed() {
		showToast("未将中转站点信息添加到收藏!");
	}

	void onFavoriteRemoved() {
		favorited = false;
		showToast("成功从收藏中删除中转站点信息！");
	}

	void onFavoriteRemoveFailed() {
		showToast("从收藏中删除中转站点信息失败！");
	}

	/**
	 * This path fills the list before endLoading, while onLoaded ends loading first.
	 */
	protected final void onLoadFromFavoriteSuccess() {
		favorited = true;
		offlineLoaded = true;
		setShareInfo(new ShareTextProvider(offlineResult));
		showTransfers();
		endLoading();
		showToast("获取离线数据成功！");
	}
	
	@Override
	public final void onLoaded(RemoteMarker marker, Object data) {
		offlineLoaded = false;
		// When data is null, offlineResult keeps whatever it held before, and that value is
		// shared, saved and shown.
		if (data != null) {
			offlineResult = new SeatOption();
			offlineResult.setSource(queryParams.getFrom());
			offlineResult.setDestination(queryParams.getTo());
			offlineResult.setJourneyYear(queryParams.getYear());
			offlineResult.setJourneyMonth(queryParams.getMonth());
			offlineResult.setJourneyDay(queryParams.getDay());
			
			// The cast is unchecked, so a wrong element type fails only where an item is later
			// used as a TransferStation.
			@SuppressWarnings("unchecked")
			List<TransferStation> items = (List<TransferStation>) data;
			offlineResult.setOptions(items);
		}
		setShareInfo(new ShareTextProvider(offlineResult));
		// Every remote result is saved as a favorite; onFavoriteAdded then sets favorited.
		addFavorite();
		endLoading();
		showTransfers();
	}

	@Override
	public final void showMessage(String message) {
		setShareInfo(null);
		endLoading();
		showLoadFailed();
	}
	
	protected final void reloadFromRemote() {
		loadFromRemote();
		favorited = false;
	}

	@Override
	public final void onRetry() {
		loadTransfers();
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
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    getTitleBar().setTitle(getString(R.string.transferShowTitle));
		
	    Intent intent = getIntent();
	    queryParams = (Journey) intent.getSerializableExtra("middleQueryData");	    
		transferLoader = new RouteTask(this);
		// Both flags start false, so the first load tries the saved favorites.
		offlineLoaded = false;
		favorited = false;
		
		viewSwitcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);
		processView = (ProcessView) findViewById(R.id.pvProcessView);
		resultLayout = findViewById(R.id.llayResultShow);
		
		stationList = (ListView) findViewById(R.id.middleStationInfos);
		stationList.setOnItemClickListener(this);
		summaryView = (TextView) findViewById(R.id.tvMiddleStationsInfo);
		loadTransfers();
	}
	
	private MenuItem menuDayBefore;
	private MenuItem menuRefresh;
	private MenuItem menuDayAfter;
	private MenuItem menuShare;
	private MenuItem menuFavorite;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids 0, 2 and 1 are day before, refresh and day after, and ids 3 and 4 are share and
		// favorite; onOptionsItemSelected switches on these ids.
		menuDayBefore = menu.add(Menu.NONE, 0, 0, "前一天").setIcon(R.drawable.ic_menu_day_before);
		menuRefresh = menu.add(Menu.NONE, 2, 0, "刷新").setIcon(R.drawable.ic_menu_refresh);
		menuDayAfter = menu.add(Menu.NONE, 1, 0, "后一天").setIcon(R.drawable.ic_menu_day_after);
		
		menuShare = menu.add(1, 3, 0, "分享").setIcon(R.drawable.ic_menu_share);
		menuFavorite = menu.add(1, 4, 0, "收藏").setIcon(R.drawable.ic_menu_favorite);
		
		//不可用的空白菜单项
		menu.add(1, 101, 0, "").setEnabled(false);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (transferLoader != null) {
			transferLoader.stop();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter is null until the first result is shown, and taps before then do nothing.
		if (transferAdapter != null) {
			TransferStation station = (TransferStation) transferAdapter.getItem(position);
			if (station != null) {
				// A new Journey is built per click so the next screen does not share this screen's
				// queryParams; the clicked station's name goes in through setTransferStation.
				Journey postData = Journey.createToday(30);
				postData.setFrom(queryParams.getFrom());
				postData.setTo(queryParams.getTo());
				postData.setTransferStation(station.getStationName());
				// The date is copied field by field, so later day shifts on queryParams do not
				// reach the opened screen.
				postData.setYear(queryParams.getYear());	
				postData.setMonth(queryParams.getMonth());
				postData.setDay(queryParams.getDay());
				
				Intent intent = new Intent(this, TrainInfoShowActivity.class);
				intent.putExtra("postData", postData);
				startActivity(intent);
			}
		}
	}

	/**
	 * 选中选项菜单事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//这里可以增加一个对于选项菜单的延迟/点击间隔控制
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0:
			if (!isLoading()) {
				// addDays moves the shared Journey in place, and resetting favorited makes the
				// next load check saved favorites for the new date.
				queryParams.addDays(-1);
				favorited = false;
				loadTransfers();
			}
			break;
		case 1:
			if (!isLoading()) {
				queryParams.addDays(1);
				favorited = false;
				loadTransfers();
			}
			break;
		case 2:
			if (!isLoading()) {
				loadTransfers();
			}
			break;
		case 3:
			if (!isLoading()) {
				shareContent();
			}
			break;
		case 4:
			if (!isLoading()) {
				if (favorited) { //删除收藏
					// Per the branch comment, this removes the saved result; its outcome comes
					// back through onFavoriteRemoved or onFavoriteRemoveFailed.
					TransferExistsTask task = new TransferExistsTask(this);
					task.execute(new SeatOption[] { offlineResult });
				} else { //增加收藏
					addFavorite();
				}
			}
		}
		return true;
	}
	
	/**
	 * 刷新菜单。在菜单显示前调用
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu fields come from onCreateOptionsMenu, which Android runs before this method.
		boolean loading = isLoading();
		
		menuDayBefore.setEnabled(!loading);
		menuRefresh.setEnabled(!loading);
		menuDayAfter.setEnabled(!loading);
		menuShare.setEnabled(!loading);
		menuFavorite.setEnabled(!loading);
		if (favorited) {
			menuFavorite.setIcon(R.drawable.ic_menu_favorite_remove);
			menuFavorite.setTitle("删除收藏");
		} else {
			menuFavorite.setIcon(R.drawable.ic_menu_favorite);
			menuFavorite.setTitle("收藏");
		}
		menuFavorite.setEnabled(!loading);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}
}
