/*
 * Shows the route of one train on one date: its code, origin and terminal with times, through time
 * and a station list, for the Journey passed in the launching Intent under "queryDate".
 * loadTrainNumber checks the query and then, while favorited is false, runs
 * TrainNumberDetailsLoadTask against saved favorites; otherwise it asks the StationTask for remote
 * data. Results come back through onLoadFromFavoriteSuccess or onLoaded, and failures through
 * showMessage. Each of these ends the loading state that loadTrainNumber began. A remote result is
 * saved as a favorite at once. Every menu action is ignored while isLoading() is true.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.RetryListener;
import com.belnorel.android.train.adapter.TrainStationsAdapter;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.trainInfo.activity.task.StationTask;
import com.belnorel.android.train.trainInfo.activity.share.TransferShare;

/**
 * 车次详情结果显示
 */
public class TrainNumberDetails extends EXBaseActivity implements View.OnClickListener,
	RetryListener, RemoteControllerListener {
	private static final String TAG = "TrainNumberDetails";
		
	private TextView trainCodeView;
	private TextView originView;
	private TextView terminalView;
	private TextView originTimeView;
	private TextView terminalTimeView;
	private TextView throughTimeView;
		
	private Journey queryParams;
	
	private ListView stationList;
	private TrainStationsAdapter stationAdapter;
	
	private ViewSwitcher viewSwitcher;
	private ProcessView processView;
	private View resultLayout;
		
	/**
	 * Package-private and read by showTrainDetail, the share provider and the save and delete
	 * tasks; onLoaded replaces it with each remote result.
	 */
	Ticket trainDetail;
	/**
	 * Becomes true after a favorites load or a successful save, and false after a removal, a date
	 * change or reloadFromRemote. It picks the load path in loadTrainNumber and the favorite menu
	 * title and icon.
	 */
	boolean favorited;
	/**
	 * True when the shown data came from favorites, false after a remote load.
	 */
	private boolean offlineLoaded;
	private StationTask remoteLoader;	
	
	public TrainNumberDetails() {
		super(R.layout.train_number_details, true);
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getTitleBar().setTitle(getString(R.string.trainNumberDetailsTitle));
        
        trainCodeView = (TextView) findViewById(R.id.tvTrainCode);
        originView = (TextView) findViewById(R.id.tvOrigin);
        terminalView = (TextView) findViewById(R.id.tvTerminal);
        originTimeView = (TextView) findViewById(R.id.tvOriginTime);
        terminalTimeView = (TextView) findViewById(R.id.tvTerminalTime);
        throughTimeView = (TextView) findViewById(R.id.tvThroughTime);
        stationList = (ListView) findViewById(R.id.lvNumberStations);
        
        viewSwitcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);
        processView = (ProcessView) findViewById(R.id.pvProcessView);
        resultLayout = findViewById(R.id.llayResultShow);
        
        Intent intent = getIntent();
        // Stays null when the extra is missing; loadTrainNumber then shows a message instead of
        // loading.
        queryParams = (Journey) intent.getSerializableExtra("queryDate");
        remoteLoader = new StationTask(this);
        
        loadTrainNumber();
    }
        
    
    @Override
	public void onClick(View v) {}

	/**
     * 显示车次数据。
     */
	private void showTrainDetail() {
		// A null Ticket, for example from a remote load that returned null data, is reported as
		// the train not running on that date. The message uses the train code twice, together with
		// the year, month and day as Journey holds them.
		if (trainDetail == null || trainDetail.getTrainNumber() == null) {
			String message = String.format("%1$s在%2$d年%3$d月%4$d日不开行，或者车次%5$s不存在。请调整乘坐日期或重新设置车次！",
					queryParams.getTrainCode(), 
					queryParams.getYear(),
					queryParams.getMonth(),
					queryParams.getDay(),
					queryParams.getTrainCode());
			showProgress(message, true);
			return;
		}
		
		TrainRoute detail = trainDetail.getTrainNumber();
		trainCodeView.setText(detail.getCode());
		originView.setText(detail.getOrigin());
		terminalView.setText(detail.getTerminal());
		originTimeView.setText(detail.getOriginTime());
		terminalTimeView.setText(detail.getTerminalTime());
		throughTimeView.setText(detail.getThroughTime());
		
		// A fresh adapter is built for every result, so the list never keeps stations from an
		// earlier date.
		stationAdapter = new TrainStationsAdapter(this, detail.getStations());
		stationList.setAdapter(stationAdapter);
		// Runs only after every view is filled, so the result layout is shown complete.
		hideLoading();
	}
	
	/**
	 * 首先从数据库查询是否有收藏的数据，如果包含，则显示；如果不包含，则从网络查询。
	 */
	private void loadTrainNumber() {
		if (queryParams == null) {
			showProgress("未设置查询参数!", false);
			return;
		}
		
		String trainNumber = queryParams.getTrainCode();
		// A blank or whitespace-only code is rejected before any loading state begins, so no
		// endLoading is needed on this path.
		if (trainNumber == null || trainNumber.trim().length() <= 0) {
			showProgress("车次编号不能为空!", false);
			return;
		}
		
		// beginLoading is matched by endLoading in onLoadFromFavoriteSuccess, onLoaded and
		// showMessage. Until one of them runs, isLoading() blocks the menu actions.
		showDefaultLoading();
		beginLoading();
		
		// After a remote result has been saved, onFavoriteAdded sets favorited, so a later refresh
		// of the same date goes straight to the remote task.
		if (!favorited) {
			DebugLog.debug(TAG, "======== loadTrainNumberFromFavorite() ========");
			TrainNumberDetailsLoadTask loader = new TrainNumberDetailsLoadTask(this);
			loader.execute(new Journey[] { queryParams });
		} else {
			loadFromRemote();
		}
	}
	
	/**
	 * 查询远程数据
	 */
	private void loadFromRemote() {
		DebugLog.debug(TAG, "======== loadTrainNumberFromRemote() ========");
		// The query is set again on every call because the menu changes the date in place on the
		// same Journey.
		remoteLoader.setQuery(queryParams);
		remoteLoader.startLoading();
	}
	
	/**
	 * 添加收藏
	 */
	private void addFavorite() {
		TrainNumberDetailsSaveTask task = new TrainNumberDetailsSaveTask(this);
		// The task's outcome is reported back through onFavoriteAdded or onFavoriteAddFailed.
		task.execute(new Ticket[] { trainDetail });
	}

	/**
	 * 收藏任务完成后的回调
	 */
	void onFavoriteAdded() {
		favorited = true;
		showToast("车次信息收藏成功！");
	}

	void onFavoriteAddFailed() {
		showToast("未将车次信息添加到收藏!");
	}

	void onFavoriteRemoved() {
		favorited = false;
		showToast("成功从收藏中删除车次信息！");
	}

	void onFavoriteRemoveFailed() {
		showToast("从收藏中删除车次信息失败！");
	}

	@Override
	protected final void onLoadingChanged(boolean loading) {
	}

	protected final void onLoadFromFavoriteSuccess() {
		DebugLog.debug(TAG, "======== loadFromFavoriteSuccess ========");
		favorited = true;
		offlineLoaded = true;
		setShareInfo(new TransferShare(trainDetail));
		endLoading();
		showTrainDetail();
		showToast("获取离线数据成功！");
	}
	
	@Override
	public final void onLoaded(RemoteMarker marker, Object data) {
		DebugLog.debug(TAG, "======== loadTrainNumberFromRemoteSuccess ========");
		// The payload must be a Ticket or the cast throws; null data leaves trainDetail null and
		// leads to the not-running message.
		trainDetail = (Ticket) data;
		setShareInfo(new TransferShare(trainDetail));
		// Every remote result is saved straight away, so after onFavoriteAdded the menu offers
		// removal.
		addFavorite();
		endLoading();
		offlineLoaded = false;
		showTrainDetail();
	}

	@Override
	public final void showMessage(String message) {
		// Clearing the share info stops sharing from using data loaded for an earlier query. The
		// message text itself is not shown.
		setShareInfo(null);
		endLoading();
		showLoadFailed();
	}
	
	protected final void reloadFromRemote() {
		// Clearing the flag first keeps the favorites state in line with the remote reload that
		// follows.
		favorited = false;
		loadFromRemote();
	}

	@Override
	public final void onRetry() {
		// A retry restarts at loadTrainNumber, so favorited again decides which source is used.
		loadTrainNumber();
	}

	@Override
	public final ViewSwitcher getSwitcher() {
		return viewSwitcher;
	}

	@Override
	public final ProcessView getProcessView() {
		return processView;
	}
	
	/**
	 * A final field with a constant initializer, which lets it serve as a case label in
	 * onOptionsItemSelected.
	 */
	final int refreshMenuId = 2;
	private MenuItem menuDayBefore;
	private MenuItem menuRefresh;
	private MenuItem menuDayAfter;
	private MenuItem menuLeftTicket;
	private MenuItem menuShare;
	private MenuItem menuFavorite;

	/**
	 * 创建菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids 0, 2 and 1 are the day-before, refresh and day-after items. Group 1 holds left
		// tickets (3), share (5) and favorite (4); the switch below relies on these ids.
		menuDayBefore = menu.add(Menu.NONE, 0, 0, "前一天").setIcon(R.drawable.ic_menu_day_before);
		menuRefresh = menu.add(Menu.NONE, refreshMenuId, 0, "刷新").setIcon(R.drawable.ic_menu_refresh);
		menuDayAfter = menu.add(Menu.NONE, 1, 0, "后一天").setIcon(R.drawable.ic_menu_day_after);
		
		menuLeftTicket = menu.add(1, 3, 0, "余票查询").setIcon(R.drawable.ic_menu_left_ticket_query);
		menuShare = menu.add(1, 5, 0, "分享").setIcon(R.drawable.ic_menu_share);
		menuFavorite = menu.add(1, 4, 0, "收藏").setIcon(R.drawable.ic_menu_favorite);
		
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (remoteLoader != null) {
			remoteLoader.stop();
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
		case refreshMenuId:
			if (!isLoading()) {
				loadTrainNumber();
			}
			break;
		case 0:
			if (!isLoading()) { //统一进行loading事件响应控制
				favorited = false;
				// addDays changes the shared Journey in place, so the next load and the messages
				// use the new date. Resetting favorited makes the saved favorites be checked first
				// for that date.
				queryParams.addDays(-1);
				loadTrainNumber();
			}
			break;
		case 1:
			if (!isLoading()) {
				favorited = false;
				queryParams.addDays(1);
				loadTrainNumber();
			}
			break;
		case 3:
			if (!isLoading()) {
				// A separate Journey carries only the code and date to the left-ticket screen, so
				// that screen does not share this screen's queryParams.
				Journey paramForLeftTicket = Journey.createToday(20);
				paramForLeftTicket.setTrainCode(queryParams.getTrainCode());
				paramForLeftTicket.setYear(queryParams.getYear());
				paramForLeftTicket.setMonth(queryParams.getMonth());
				paramForLeftTicket.setDay(queryParams.getDay());
				
				Intent intent = new Intent(this, LeftTicketShowActivity.class);
				intent.putExtra("postData", paramForLeftTicket);
				startActivity(intent);
			}
			break;
		case 4:
			if (!isLoading()) {
				DebugLog.debug(TAG, "======== doFavorite() ========");
				// Per the branch comment, this task deletes the saved entry; its outcome is
				// reported through onFavoriteRemoved or onFavoriteRemoveFailed.
				if (favorited) { //删除收藏
					TrainNumberDetailsExistsTask deleter = new TrainNumberDetailsExistsTask(this);
					deleter.execute(new Ticket[] { trainDetail });
				} else { //增加收藏
					addFavorite();
				}
			}
			break;
		case 5:
			if (!isLoading()) {
				shareContent();
			}
			break;
		}
		return true;
	}
	
	/**
	 * 刷新菜单。在菜单显示前调用。
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu fields are assigned in onCreateOptionsMenu, which Android runs before this
		// method, and their enabled state is rebuilt each time the menu opens.
		boolean loading = isLoading();
		
		menuDayBefore.setEnabled(!loading);
		menuRefresh.setEnabled(!loading);
		menuDayAfter.setEnabled(!loading);
		
		menuLeftTicket.setEnabled(!loading);
		menuShare.setEnabled(!loading);
		menuFavorite.setEnabled(!loading);
		
		if (favorited) {
			menuFavorite.setIcon(R.drawable.ic_menu_favorite_remove);
			menuFavorite.setTitle("删除收藏");
		} else {
			menuFavorite.setIcon(R.drawable.ic_menu_favorite);
			menuFavorite.setTitle("收藏");
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
