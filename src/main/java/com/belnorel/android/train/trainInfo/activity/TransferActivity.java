/*
 * A form for a transfer query that holds one Journey with a from station, a to station and a date.
 * getQueryParams creates this Journey on first use. Button clicks copy the typed text into it, and
 * refreshInputs writes it back into the inputs. Stations can come from typing, from
 * StationSelectActivity or from the journey history list. Those screens' results return through
 * onActivityResult, with layout ids used as request codes. Query starts TransferShowActivity with
 * the Journey under "middleQueryData" and saves it to history.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.belnorel.android.train.R;
import com.belnorel.android.train.adapter.StationDropAdapter;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.JourneyHistoryList;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.JourneyDisplay;
import com.belnorel.android.train.model.JourneyHistory;
import com.belnorel.android.train.store.JourneyHistoryService;
import com.belnorel.android.train.trainInfo.activity.common.StationSelectActivity;

/**
 * 换乘查询
 */
public class TransferActivity extends EXBaseActivity implements View.OnClickListener {
	
	private Button sourceButton;
	private Button destButton;
	private Button stationChangeButton;
	private AutoCompleteTextView sourceInput;
	private AutoCompleteTextView destInput;
	private EditText dateInput;
	private Button queryButton;
	private Button historyButton;
	
	/**
	 * Created in onCreate, before the first findHistoryByType lookup that fills the form.
	 */
	JourneyHistoryService historyStore;
		
	/**
	 * Set just before the station picker is opened, so onActivityResult knows whether to fill the
	 * from or the to station.
	 */
	private int stationSelectMode = 1; //1表示起点站选择，2表示终点站选择
	
	private Journey queryParams;
	private JourneyDisplay dateFormatter;
	private String validationMessage;
	
	public TransferActivity() {
		super(R.layout.transfer_query);
	}
	
	/**
	 * 确保查询参数对象不为空。
	 */
	protected final Journey getQueryParams() {
		// Later calls return the same instance, so the fields, the date formatter and the history
		// save all share one Journey. Its type 50 matches the history filter used in this screen.
		if (queryParams == null) {
			queryParams = Journey.createToday(50);
		}
		return queryParams;
	}
	
	/**
	 * 根据查询数据刷新用户界面。
	 */
	protected final void refreshInputs() {
		Journey params = getQueryParams();
		
		int sourceThreshold = sourceInput.getThreshold();
		int destThreshold = destInput.getThreshold();
		
		// A threshold of 100 characters keeps setText from opening the suggestion drop-down for
		// any shorter station name. The saved thresholds are put back afterwards.
		sourceInput.setThreshold(100);
		destInput.setThreshold(100);
		
		sourceInput.setText(params.getFrom());
		destInput.setText(params.getTo());
		
		// Built once around the current Journey; getQueryParams keeps returning that same
		// instance.
		if (dateFormatter == null) {
			dateFormatter = new JourneyDisplay(getQueryParams());
		}
		dateInput.setText(dateFormatter.formatDate());
		
		sourceInput.setThreshold(sourceThreshold);
		destInput.setThreshold(destThreshold);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case R.layout.journey_history_list:
			// The history list reports a pick with result code 100. An id of 0, the default when
			// the extra is missing, counts as no pick.
			if (resultCode == 100) {
				long historyId = data.getLongExtra("historyId", 0);
				if (historyId > 0) {
					JourneyHistory history = historyStore.getHistory(historyId);
					// An unknown id leaves the stations unchanged, but the inputs are still
					// refreshed.
					if (history != null) {
						Journey params = getQueryParams();
						params.setFrom(history.getFrom());
						params.setTo(history.getTo());
					}
					refreshInputs();
				}
			}
			break;
		case R.layout.station_select:
			if (resultCode == Activity.RESULT_OK) {
				String value = data.getStringExtra("station");
				// A null station leaves the Journey unchanged, and an unexpected mode value
				// changes neither field.
				if (value != null) {
					if (stationSelectMode == 1) {
						getQueryParams().setFrom(value);
					} else if (stationSelectMode == 2) {
						getQueryParams().setTo(value);
					}
				}
				refreshInputs();
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Typed text is copied before the click is handled, so the history, date, swap and query
		// paths all see what is on screen.
		Journey params = getQueryParams();
		params.setFrom(sourceInput.getText().toString());
		params.setTo(destInput.getText().toString());
		
		if (v == queryButton) {
			String source = params.getFrom();
			String destination = params.getTo();
			//验证站点
			if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(destination)) {
				Intent intent = new Intent(this, TransferShowActivity.class);
				intent.putExtra("middleQueryData", params);
				startActivity(intent);
				
				//保存查询历史
				historyStore.saveHistory(queryParams);
			} else {
				validationMessage = "起点站或终点站不能为空!";
				showToast(validationMessage);
			}
		} else if (v == historyButton) {
			// The history list is limited to type 50 entries, the same type this screen creates
			// its Journey with.
			int[] historyTypes = new int[] {50};
			Intent intent = new Intent(this, JourneyHistoryList.class);
			intent.putExtra("journeyTypes", historyTypes);
			
			startActivityForResult(intent, R.layout.journey_history_list);
		} else if (v == dateInput) {
			int year = getQueryParams().getYear();
			// DatePickerDialog takes a 0-based month, so a Journey month of 3 is passed as 2.
			int month = getQueryParams().getMonth() - 1;
			int day = getQueryParams().getDay();
			DatePickerDialog dialog = new DatePickerDialog(this, new TransferDateListener(this), year, month, day);
			dialog.show();
		} else if (v == sourceButton) {
			stationSelectMode = 1;
			
			Intent intent = new Intent(this, StationSelectActivity.class);
			startActivityForResult(intent, R.layout.station_select);
		} else if (v == destButton) {
			stationSelectMode = 2;
			
			Intent intent = new Intent(this, StationSelectActivity.class);
			startActivityForResult(intent, R.layout.station_select);
		} else if (v == stationChangeButton) {
			// The swap runs on the Journey after the typed text was copied in, and refreshInputs
			// shows the swapped values.
			getQueryParams().swapFromTo();
			refreshInputs();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitle(getString(R.string.transferTitle));
		
		historyStore = new JourneyHistoryService(this);
		
		sourceButton = (Button) findViewById(R.id.btSourceSelect);
		sourceButton.setOnClickListener(this);
		
		destButton = (Button) findViewById(R.id.btDestinationSelect);
		destButton.setOnClickListener(this);
		
		stationChangeButton = (Button) findViewById(R.id.btStationChange);
		stationChangeButton.setOnClickListener(this);
		
		sourceInput = (AutoCompleteTextView) findViewById(R.id.etSource);
		StationDropAdapter sourceDrop = new StationDropAdapter(this);
		sourceInput.setAdapter(sourceDrop);
		
		destInput = (AutoCompleteTextView) findViewById(R.id.etDestination);
		StationDropAdapter destDrop = new StationDropAdapter(this);
		destInput.setAdapter(destDrop);
		
		dateInput = (EditText) findViewById(R.id.etJourneyDate);
		dateInput.setOnClickListener(this);
		
		queryButton = (Button) findViewById(R.id.btQuery);
		queryButton.setOnClickListener(this);
		
		historyButton = (Button) findViewById(R.id.btShowHistories);
		historyButton.setOnClickListener(this);
		
		//进行初始化，加载第一个history进行显示，如果没有，则空置。
		int[] historyTypes = new int[] {50};
		// Fills the form from the stored type-50 history when one exists; otherwise the inputs
		// show the new, empty Journey.
		JourneyHistory history = historyStore.findHistoryByType(historyTypes);
		if (history != null) {
			Journey params = getQueryParams();
			params.setFrom(history.getFrom());
			params.setTo(history.getTo());
		}
		refreshInputs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
