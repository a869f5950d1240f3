/*
 * Looks up how late a train is at a given station, for either arrival or departure, and shows the
 * text answer that TransferTask returns. All query input lives in one lazily created Journey of
 * type 70. It is filled from the latest type-70 history at start, from a record picked in the
 * history list, or from the text fields when a query is sent. The station-select screen fills only
 * the text fields. onClick begins loading, starts the task and saves the query to history, and
 * onLoaded or showMessage ends loading.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.JourneyHistoryList;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.adapter.StationDropAdapter;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.JourneyHistory;
import com.belnorel.android.train.store.JourneyHistoryService;
import com.belnorel.android.train.trainInfo.activity.task.TransferTask;

/**
 * 晚点查询
 */
public class TrainLaterActivity extends EXBaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, RemoteControllerListener {

	/**
	 * The query is a Journey: its train code, its pass station and whether it asks for the arrival
	 * (true) or the departure (false).
	 */
	private EditText trainCodeInput;
	private Button queryButton;
	private Button favoritesButton;
	private RadioGroup queryTypeGroup;
	private RadioButton arrivalRadio;
	private RadioButton startRadio;
	private TextView resultText;
	private Button selectStationButton;
	private AutoCompleteTextView stationInput;

	private Journey queryParams;
	private JourneyHistoryService historyStore;

	/**
	 * Last result text received in onLoaded.
	 */
	private String lateInfo;
	/**
	 * Message from the last failed load, kept by showMessage.
	 */
	String failureMessage;

	TransferTask queryRunner;

	ViewSwitcher viewSwitcher;
	ProcessView processView;


	public TrainLaterActivity() {
		super(R.layout.train_later_query);
	}

	/**
	 * 获取查询参数
	 */
	private Journey getQueryParams() {
		// Created on first use so onCreate and the result handlers can fill it before the user
		// acts; a new Journey starts as an arrival query.
		if (queryParams == null) {
			queryParams = Journey.createToday(70);
			queryParams.setArrival(true);
		}
		return queryParams;
	}

	/**
	 * 恢复查询界面上的输入控件的值
	 */
	private void restoreQueryFields() {
		// All three values are read before any widget is set.
		String trainCode = getQueryParams().getTrainCode();
		String stationName = getQueryParams().getPassStation();
		boolean isArrival = getQueryParams().isArrival();

		trainCodeInput.setText(trainCode);

		// 临时提高阈值，避免设置文本时弹出下拉列表
		int threshold = stationInput.getThreshold();
        stationInput.setThreshold(100);
		stationInput.setText(stationName);
		// Restoring the saved threshold right after setText keeps normal typing behavior for the
		// drop-down.
		stationInput.setThreshold(threshold);
		
		// Checking a radio button can fire onCheckedChanged, which writes the same arrival flag
		// back into queryParams.
		if (isArrival) {
			arrivalRadio.setChecked(true);
		} else {
			startRadio.setChecked(true);
		}
	}

	@Override
	public final void onLoaded(RemoteMarker remoteMarker, Object result) {
		// The result is cast to String and shown as-is; endLoading runs before the result view
		// replaces the progress view.
		lateInfo = (String) result;
		endLoading();
		resultText.setText(lateInfo);
		hideLoading();
	}

	@Override
	public final void showMessage(String message) {
		// Only the generic failure view is shown; the message text is stored, not displayed.
		failureMessage = message;

		endLoading();
		showLoadFailed();
	}

	@Override
	protected final void onLoadingChanged(boolean isLoading) {
		// While loading, the three buttons are disabled and the text inputs stay editable.
		selectStationButton.setEnabled(!isLoading);
		favoritesButton.setEnabled(!isLoading);
		queryButton.setEnabled(!isLoading);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes are the layout ids passed to startActivityForResult in onClick.
		switch (requestCode) {
		case R.layout.journey_history_list:
			// 查询车次历史记录返回
			if (resultCode == 100) {
				long journeyId = data.getLongExtra("historyId", 0);
				if (journeyId > 0) {
					// If no record is found for the id, the fields are still re-rendered from the
					// current params.
					JourneyHistory history = historyStore.getHistory(journeyId);
					if (history != null) {
						getQueryParams().setId(history.getId());
						getQueryParams().setTrainCode(history.getTrainCode());
						getQueryParams().setPassStation(history.getPassStation());
						getQueryParams().setArrival(history.isArrival());
					}

					restoreQueryFields();
				}
			}
			break;
		case R.layout.train_later_station_select:
			// The picked train code and station fill only the text fields; queryParams is updated
			// from them on the next query click.
			if (resultCode == RESULT_OK) {
				String trainCode = data.getStringExtra("trainCode");
				String stationName = data.getStringExtra("stationName");

				trainCodeInput.setText(trainCode);
				stationInput.setText(stationName);
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == queryTypeGroup.getId()) {
			if (checkedId == arrivalRadio.getId()) { // 到站
				getQueryParams().setArrival(true);
			} else if (checkedId == startRadio.getId()) { // 始发
				getQueryParams().setArrival(false);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == queryButton.getId()) { // 查询
			// Both inputs are trimmed and the train code is upper-cased, so " k123 " is sent as
			// "K123".
			String stationName = stationInput.getText().toString().trim();
			String trainCode = trainCodeInput.getText().toString().trim();
			trainCode = trainCode.toUpperCase();
			StringBuffer error = new StringBuffer();

			if (stationName == null || stationName.length() <= 0) {
				error.append("请设置正确的车站名称!");
			}
			if (trainCode == null || trainCode.length() <= 0) {
				// When both fields are empty, the two messages are joined with "\r" into a single
				// toast.
				if (error.length() > 0)
					error.append("\r");
				error.append("请设置正确的车次!");
			}

			if (error.length() > 0) {
				showToast(error.toString());
			} else {
				getQueryParams().setPassStation(stationName);
				getQueryParams().setTrainCode(trainCode);

				showDefaultLoading();
				beginLoading();

				queryRunner.setQuery(getQueryParams());
                queryRunner.startLoading();
				// The query is saved to history as soon as the load starts, whatever its result.
				historyStore.saveHistory(getQueryParams());
			}
		} else if (v.getId() == favoritesButton.getId()) {
			// 显示历史记录
			int[] journeyTypes = new int[] { 70 };
			Intent intent = new Intent(this, JourneyHistoryList.class);
			intent.putExtra("journeyTypes", journeyTypes);
			startActivityForResult(intent, R.layout.journey_history_list);

		} else if (v.getId() == selectStationButton.getId()) {
			// 选择车站
            Intent intent = new Intent(this, TrainLateStaionSelect.class);
			// No extras are sent; the picked train code and station come back through
			// onActivityResult.
			startActivityForResult(intent, R.layout.train_later_station_select);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().setTitle(getString(R.string.trainLateQueryTitle));

        historyStore = new JourneyHistoryService(this);
		// The task reports to this activity's onLoaded and showMessage.
		queryRunner = new TransferTask(this);
		queryTypeGroup = (RadioGroup) findViewById(R.id.rgIsArrvial);
		queryTypeGroup.setOnCheckedChangeListener(this);

		arrivalRadio = (RadioButton) findViewById(R.id.rbArrival);
		startRadio = (RadioButton) findViewById(R.id.rbStart);

		stationInput = (AutoCompleteTextView) findViewById(R.id.etStation);
		StationDropAdapter dropAdapter = new StationDropAdapter(this);
        stationInput.setAdapter(dropAdapter);

		trainCodeInput = (EditText) findViewById(R.id.etTrainCode);
		resultText = (TextView) findViewById(R.id.tvResult);

		queryButton = (Button) findViewById(R.id.btQuery);
		queryButton.setOnClickListener(this);

		favoritesButton = (Button) findViewById(R.id.btShowFavorites);
		favoritesButton.setOnClickListener(this);

		selectStationButton = (Button) findViewById(R.id.btSelectStation);
		selectStationButton.setOnClickListener(this);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);

		processView = (ProcessView) findViewById(R.id.pvProcessView);

		// When history exists, the form is prefilled from it; the direct queryParams access works
		// because getQueryParams on the lines before has already created the object.
		Journey validHistory = historyStore.findHistoryByType(new int[] { 70 });

		if (validHistory != null) {
			getQueryParams().setId(validHistory.getId());
			getQueryParams().setTrainCode(validHistory.getTrainCode());
			getQueryParams().setPassStation(validHistory.getPassStation());
            queryParams.setArrival(validHistory.isArrival());
		}

		// Runs even without history, so the arrival radio button is checked by default.
		restoreQueryFields();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
// Stops the query task when the activity is destroyed.
if(queryRunner != null){queryRunner.stop();}
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

}
