/*
 * Lets the user enter a train code, loads that train's route and shows its stops, origin, terminal
 * and times in a list. Tapping a stop returns its train code and station name to the calling
 * screen as the activity result. A query first runs TrainLateStationLoadTask when the route is not
 * marked as favorited, and otherwise uses the StationTask remote loader. Every remote result is
 * also saved through TrainLateStationSaveTask. The favorited flag and the trainInfo ticket are
 * shared by the loaders, the favorite callbacks and the options menu, and queryParams and
 * remoteLoader must be built in onCreate before any query can run.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.RetryListener;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.adapter.TrainCodeAdapter;
import com.belnorel.android.train.adapter.TrainStationsAdapter;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.StopTime;
import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.trainInfo.activity.share.TransferShare;
import com.belnorel.android.train.trainInfo.activity.task.StationTask;

/**
 * 晚点查询时车站选择。查询车次途经车站
 */
public class TrainLateStaionSelect extends EXBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		RetryListener, RemoteControllerListener {
	final int queryMode = 2;
	/**
	 * Chooses which load path performQuery takes, which task the favorite menu item runs, and that
	 * item's icon and title.
	 */
	boolean favorited;
	private Button queryButton;
	private AutoCompleteTextView trainCodeInput;
	private TextView trainCodeText;
	private TextView originText;
	private TextView terminalText;
	private TextView originTimeText;
	private TextView terminalTimeText;
	private TextView throughTimeText;
	private ListView stationList;
	private TrainStationsAdapter stationAdapter;
	private Journey queryParams;
	private MenuItem favoriteMenuItem;
	/**
	 * Latest route ticket, set by onLoaded for remote loads; onFavoriteLoaded does not assign it,
	 * so it must already hold the offline result when that callback runs.
	 */
	Ticket trainInfo;

	private ViewSwitcher viewSwitcher;
	private ProcessView processView;

	private StationTask remoteLoader;

	public TrainLateStaionSelect() {
		super(R.layout.train_later_station_select);
	}

	/**
	 * 车次信息已加入收藏
	 */
	void onFavoriteSaved() {
		favorited = true;
		showToast("车次信息收藏成功！");
	}

	/**
	 * 车次信息未能加入收藏
	 */
	void onFavoriteSaveFailed() {
		showToast("未将车次信息添加到收藏!");
	}

	/**
	 * 车次信息已从收藏中删除
	 */
	void onFavoriteRemoved() {
		favorited = false;
		showToast("成功从收藏中删除车次信息！");
	}

	/**
	 * 车次信息未能从收藏中删除
	 */
	void onFavoriteRemoveFailed() {
		showToast("从收藏中删除车次信息失败！");
	}

	/**
	 * 在界面上显示列车运行线路.
	 */
	private void showTrainInfo() {
		// A null ticket and a ticket without a route are both reported as the train not running
		// that day; the train code fills both the first and the fifth placeholder.
		if (trainInfo == null
				|| trainInfo.getTrainNumber() == null) {
			showProgress(String.format("%1$s在%2$d年%3$d月%4$d日不开行，或者车次%5$s不存在。请调整乘坐日期或重新设置车次！",
					queryParams.getTrainCode(), queryParams.getYear(),
					queryParams.getMonth(), queryParams.getDay(),
					queryParams.getTrainCode()), true);
		} else {
			TrainRoute trainRoute = trainInfo.getTrainNumber();
			trainCodeText.setText(trainRoute.getCode());
			originText.setText(trainRoute.getOrigin());
			terminalText.setText(trainRoute.getTerminal());

			originTimeText.setText(trainRoute.getOriginTime());
			terminalTimeText.setText(trainRoute.getTerminalTime());

			throughTimeText.setText(trainRoute.getThroughTime());

			// A new adapter is built for each result, so the list shows only the stations of the
			// route just loaded.
			stationAdapter = new TrainStationsAdapter(this,
					trainRoute.getStations(), false);
			stationList.setAdapter(stationAdapter);
			hideLoading();
		}

	}

	/**
	 * 查询列车运行线路：未收藏时先读取离线数据，否则从远程加载
	 */
	private void performQuery() {
		// Both checks return before beginLoading, so an invalid query never enters the loading
		// state.
		if (queryParams == null) {
			showProgress("未设置查询参数!", false);
			return;
		}
		String trainNumber = queryParams.getTrainCode();
		if (trainNumber == null || trainNumber.trim().length() <= 0) {
			showProgress("车次编号不能为空!", false);
			return;
		}
		// The loading state begun here ends through endLoading in onFavoriteLoaded, onLoaded or
		// showMessage.
		showDefaultLoading();
		beginLoading();
		// When the route is not yet known as favorited, the offline copy is tried first. If it is
		// unavailable, reloadFromRemote falls back to remote loading.
		if(!favorited){
			DebugLog.debug("TrainLateStaionSelect", "======== loadTrainNumberFromFavorite() ========");
			new TrainLateStationLoadTask(this).execute(new Journey[] { queryParams });
		}else{
			loadFromRemote();
		}
	}

	/**
	 * Shared by performQuery and reloadFromRemote; the loader gets queryParams each time, so it
	 * queries the code most recently set from the input box.
	 */
	private void loadFromRemote(){
		DebugLog.debug("TrainLateStaionSelect", "======== loadTrainNumberFromRemote() ========");
		remoteLoader.setQuery(queryParams);
		remoteLoader.startLoading();
	}
	/**
	 * 保存查询结果
	 */
	private void saveTrainInfo() {
		// Called after every remote load and from the favorite menu when the route is not
		// favorited.
		new TrainLateStationSaveTask(this).execute(new Ticket[] { trainInfo });
	}

	/**
	 * Marks the route favorited so the menu offers removal, then publishes share info and ends
	 * loading before the route is drawn.
	 */
	protected final void onFavoriteLoaded() {
		DebugLog.debug("TrainLateStaionSelect", "======== loadFromFavoriteSuccess ========");
		favorited = true;
		setShareInfo(new TransferShare(trainInfo));
		endLoading();
		showTrainInfo();
		showToast("获取离线数据成功！");
	}

	@Override
	public final void onLoaded(RemoteMarker remoteMarker, Object result) {
		DebugLog.debug("TrainLateStaionSelect", "======== loadTrainNumberFromRemoteSuccess ========");

		// The remote result is cast to Ticket and saved at once, so each successful remote load is
		// also written through the save task.
		trainInfo = (Ticket) result;
		setShareInfo(new TransferShare(trainInfo));
		saveTrainInfo();
		endLoading();
		showTrainInfo();
	}

	@Override
	public final void showMessage(String message) {
		// Share info is cleared so a stale route can't be shared; the message text itself is not
		// displayed, only the failure view.
		setShareInfo(null);

		endLoading();

		showLoadFailed();
	}

	@Override
	protected final void onLoadingChanged(boolean isLoading) {
		// Disabling the input and the button while loading keeps a second query from starting over
		// the first.
		queryButton.setEnabled(!isLoading);
		trainCodeInput.setEnabled(!isLoading);
	}

	/**
	 * 离线数据不可用时改为从远程加载
	 */
	protected final void reloadFromRemote() {
		// Resetting the flag first means the menu shows the add-to-favorites state and the next
		// performQuery tries the offline path again.
		favorited = false;
		loadFromRemote();
	}

	@Override
	public final void onRetry() {
		// Retry repeats the whole query, offline-or-remote choice included, with the same
		// queryParams.
		performQuery();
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
		if (v == queryButton) {
			// The typed text is stored unchanged; performQuery does the empty and whitespace
			// check.
			String trainCode = trainCodeInput.getText().toString();
			queryParams.setTrainCode(trainCode);

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before the query so the result area is not covered.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			performQuery();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitle(getString(R.string.trainLateStationSelectTitle));

		trainCodeInput = (AutoCompleteTextView) findViewById(R.id.etTrainCode);

		TrainCodeAdapter trainCodeAdapter = new TrainCodeAdapter(this);
		trainCodeInput.setAdapter(trainCodeAdapter);

		queryButton = (Button) findViewById(R.id.btQuery);
		queryButton.setOnClickListener(this);

		trainCodeText = (TextView) findViewById(R.id.tvTrainCode);
		originText = (TextView) findViewById(R.id.tvOrigin);
		terminalText = (TextView) findViewById(R.id.tvTerminal);

		originTimeText = (TextView) findViewById(R.id.tvOriginTime);
		terminalTimeText = (TextView) findViewById(R.id.tvTerminalTime);

		throughTimeText = (TextView) findViewById(R.id.tvThroughTime);

		stationList = (ListView) findViewById(R.id.lvNumberStations);
		stationList.setOnItemClickListener(this);
		stationList.setOnItemSelectedListener(this);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);
		processView = (ProcessView) findViewById(R.id.pvProcessView);

		// queryParams must exist before onClick or performQuery can run.
		queryParams = Journey.createToday(60);

		// The loader is given this activity, whose onLoaded and showMessage overrides receive its
		// results.
		remoteLoader = new StationTask(this);

		showProgress("", false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Added in group 1 with id MENU_FAVORITE; its icon and title are switched later in
		// onPrepareOptionsMenu.
		favoriteMenuItem = menu.add(1, MENU_FAVORITE, 0,
				"收藏");
		favoriteMenuItem.setIcon(R.drawable.ic_menu_favorite);

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (remoteLoader != null) {
			// Stops the remote loader when the activity is destroyed.
			remoteLoader.stop();
		}
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Returns the tapped stop under "trainCode" and "stationName", the keys TrainLaterActivity
        // reads, and closes this screen; a null item leaves the screen open.
        DebugLog.debug("TrainLateStaionSelect", "onItemClick:" + position + ", " + id);

        Intent intent = new Intent();
        StopTime stopTime = (StopTime) parent.getItemAtPosition(position);
        if (stopTime != null) {
            intent.putExtra("trainCode", stopTime.getTrainCode());
            intent.putExtra("stationName", stopTime.getStationName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Selection events are only logged.
		DebugLog.debug("TrainLateStaionSelect", "onItemSelected:" + position + ", " + id);

	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		DebugLog.debug("TrainLateStaionSelect", "onNothingSelected");

	}

	private static final int MENU_FAVORITE = Menu.FIRST + 3;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case MENU_FAVORITE:
			// Ignored while loading; a favorited route runs the exists task on trainInfo, and any
			// other route is saved.
			if (!isLoading()) {
				DebugLog.debug("TrainLateStaionSelect", "======== doFavorite() ========");
				if (favorited) {
					new TrainLateStationExistsTask(this)
							.execute(new Ticket[] { trainInfo });
				} else {
					saveTrainInfo();
				}
			}
			break;
		}

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean isLoading = isLoading();

		// Runs before the menu is shown, so the item reflects both the current loading state and
		// the favorited flag.
		favoriteMenuItem.setEnabled(!isLoading);
		if (favorited) {
			favoriteMenuItem.setIcon(R.drawable.ic_menu_favorite_remove);
			favoriteMenuItem.setTitle("删除收藏");
		} else {
			favoriteMenuItem.setIcon(R.drawable.ic_menu_favorite);
			favoriteMenuItem.setTitle("收藏");
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
