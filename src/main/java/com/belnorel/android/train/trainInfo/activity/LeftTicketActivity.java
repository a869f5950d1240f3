/*
 * Query form for remaining tickets, searched either by station pair or by train number. The
 * Journey in queryParams holds the form's state, with its id giving the query type: 10 for
 * stations, 20 for train number. refreshViews copies that state into the text fields and shows the
 * matching inputs, and the click and radio handlers first pull the typed text back into it. The
 * station picker and the history list return their values through onActivityResult. A valid query
 * is saved to history and passed to LeftTicketShowActivity as a fresh Journey.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.JourneyHistoryList;
import com.belnorel.android.train.adapter.StationDropAdapter;
import com.belnorel.android.train.adapter.TrainCodeAdapter;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.JourneyDisplay;
import com.belnorel.android.train.model.JourneyHistory;
import com.belnorel.android.train.model.Station;
import com.belnorel.android.train.store.JourneyHistoryService;
import com.belnorel.android.train.store.StationStore;
import com.belnorel.android.train.trainInfo.activity.common.StationSelectActivity;

public class LeftTicketActivity extends EXBaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private static final String TAG = LeftTicketActivity.class.getSimpleName();

	private RadioGroup startEndGroup;

	private RadioButton stationRadio;

	private RadioButton trainNumberRadio;

	private Button queryBtn;

	private Button favoritesBtn;

	private Button sourceBtn;

	private Button destinationBtn;

	private Button swapBtn;

	private View trainCodeLayout;

	private View startLayout;

	private View endLayout;

	private AutoCompleteTextView trainNumberText;

	private AutoCompleteTextView sourceText;

	private AutoCompleteTextView destText;

	private EditText journeyDateText;

	private Journey queryParams;

	private JourneyDisplay queryDate;

	/**
	 * These request codes reuse layout resource ids, so onActivityResult can tell the history
	 * list's result from the station picker's result.
	 */
	private static final int FAVORITES_COMPLETE = R.layout.journey_history_list;

	private static final int STATION_COMPLETE = R.layout.station_select;

	/**
	 * Query types, stored as the Journey id and as the history type; refreshViews treats any id
	 * other than 20 as a station query.
	 */
	private static final int TRAIN_NUMBER_QUERY = 20;

	private static final int STARTEND_QUERY = 10;

	JourneyHistoryService historyRepository;

	private String errorMessage;

	/**
	 * Which field the station picker fills: 1 for the source and 2 for the destination. Each of
	 * the two select buttons sets it just before starting the picker.
	 */
	private int stationPressed = 1;

	public LeftTicketActivity() {
		super(R.layout.left_ticket_query);
	}

	/**
	 * Created on first use, so callers never see null.
	 */
	protected final Journey getQueryCriteria() {
		if (queryParams == null) {
			queryParams = Journey.createToday(STARTEND_QUERY);
		}

		return queryParams;
	}

	/**
	 * Pushes the query state into the form. The text is set while the thresholds are raised to
	 * 100, so setText does not open the autocomplete dropdown; the saved thresholds are then
	 * restored.
	 */
	protected final void refreshViews() {
		final Journey postData = getQueryCriteria();

		int trainThreshold = trainNumberText.getThreshold();
		int sourceThreshold = sourceText.getThreshold();
		int destThreshold = destText.getThreshold();

		trainNumberText.setThreshold(100);
		sourceText.setThreshold(100);
		destText.setThreshold(100);

		trainNumberText.setText(postData.getTrainCode());
		sourceText.setText(postData.getFrom());
		destText.setText(postData.getTo());
		// The date display is built once from the query and reused on every later refresh.
		if (queryDate == null) {
			queryDate = new JourneyDisplay(getQueryCriteria());
		}
		journeyDateText.setText(queryDate.formatDate());

		trainNumberText.setThreshold(trainThreshold);
		sourceText.setThreshold(sourceThreshold);
		destText.setThreshold(destThreshold);

		// If a radio was not already checked, checking it here fires onCheckedChanged, which
		// stores the text and calls refreshViews again; that second pass finds the radio already
		// checked, so no further event follows.
		if (postData.getId() == TRAIN_NUMBER_QUERY) {
			trainNumberRadio.setChecked(true);

			startLayout.setVisibility(View.GONE);
			endLayout.setVisibility(View.GONE);
			trainCodeLayout.setVisibility(View.VISIBLE);
		} else {
			stationRadio.setChecked(true);

			startLayout.setVisibility(View.VISIBLE);
			endLayout.setVisibility(View.VISIBLE);
			trainCodeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case FAVORITES_COMPLETE:
			// The history list signals a pick with result code 100 and puts the record id in
			// historyId; a missing id reads as 0 and is ignored.
			if (resultCode == 100) {
				final long id = data.getLongExtra("historyId", 0);

				if (id > 0) {
					final JourneyHistory historyObj = historyRepository
							.getHistory(id);

					if (historyObj != null) {
						// The history type decides which fields are copied: 20 brings back the
						// train code, 10 brings back the two stations, and any other type only
						// changes the query id.
						final int queryType = historyObj.getId();
						final Journey postData = getQueryCriteria();
						postData.setId(historyObj.getId());

						if (queryType == TRAIN_NUMBER_QUERY) {
							postData.setTrainCode(historyObj.getTrainCode());
						} else if (queryType == STARTEND_QUERY) {
							postData.setFrom(historyObj.getFrom());
							postData.setTo(historyObj.getTo());
						}
					}

					// Runs whenever the id is positive, even when no history record was found.
					refreshViews();
				}
			}
			break;
		case STATION_COMPLETE:
			// Only an OK result with a non-null station name changes the query; the name goes to
			// the side recorded in stationPressed.
			if (resultCode == RESULT_OK) {
				String stationName = data.getStringExtra("station");

				if (stationName != null) {
					if (this.stationPressed == 1) {
						getQueryCriteria().setFrom(stationName);
					} else if (this.stationPressed == 2) {
						getQueryCriteria().setTo(stationName);
					}
				}

				refreshViews();
			}

			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The typed text is kept first, as in onClick, because refreshViews rewrites the fields.
		final Journey postData = getQueryCriteria();
		postData.setFrom(sourceText.getText().toString());
		postData.setTo(destText.getText().toString());
		postData.setTrainCode(trainNumberText.getText().toString());
		// Switching the radio changes only the query type; the typed values for both kinds of
		// query stay in the Journey.
		if (checkedId == stationRadio.getId()) {
			getQueryCriteria().setId(STARTEND_QUERY);
		} else if (checkedId == trainNumberRadio.getId()) {
			getQueryCriteria().setId(TRAIN_NUMBER_QUERY);
		}

		refreshViews();
	}

	@Override
	public void onClick(View view) {
		final Journey postData = getQueryCriteria();
		// Every click first stores the typed text, so the swap and the checks below work on what
		// is on screen rather than on an older state.
		postData.setFrom(sourceText.getText().toString());
		postData.setTo(destText.getText().toString());
		postData.setTrainCode(trainNumberText.getText().toString());

		if (view == queryBtn) {
			StringBuffer message = new StringBuffer();

			// check on the fly
			final Journey queryCriteria = getQueryCriteria();
			final String from = sourceText.getText().toString();
			final String to = destText.getText().toString();
			final String code = trainNumberText.getText().toString();

			// Example: a station query with the source filled in and the destination empty shows
			// the station message and starts nothing.
			if (queryCriteria.getId() == STARTEND_QUERY
					&& (TextUtils.isEmpty(from) || TextUtils.isEmpty(to))) {
				message.append("请设置正确的'站点'!");
			} else if (queryCriteria.getId() == TRAIN_NUMBER_QUERY
					&& TextUtils.isEmpty(code)) {
				message.append("请设置'车次'!");
			}

			if (message.length() > 0) {
				errorMessage = message.toString();
				showToast(errorMessage);
			} else {
				// save query history
				this.historyRepository.saveHistory(queryParams);

				Intent intent = new Intent(this, LeftTicketShowActivity.class);

				// A fresh Journey of the same type is sent, carrying only that type's fields plus
				// the date, so leftover values from the other type are not passed on.
				Journey param = Journey.createToday(queryCriteria.getId());
				if (param.getId() == STARTEND_QUERY) {
					param.setFrom(queryCriteria.getFrom());
					param.setTo(queryCriteria.getTo());

					StationStore repository = new StationStore(this);
					Station fromStation = repository.findStationByName(from);
					Station toStation = repository.findStationByName(to);

					// Station codes are looked up by name in the local StationStore; a name with
					// no match sends a null code.
					String fromCode = fromStation == null ? null : fromStation
							.getCode();
					String toCode = toStation == null ? null : toStation
							.getCode();

					param.setFromCode(fromCode);
					param.setToCode(toCode);

				} else if (param.getId() == TRAIN_NUMBER_QUERY) {
					param.setTrainCode(queryCriteria.getTrainCode());
				}

				param.setYear(queryCriteria.getYear());
				param.setMonth(queryCriteria.getMonth());
				param.setDay(queryCriteria.getDay());

				intent.putExtra("postData", param);

				startActivity(intent);
			}
		} else if (view == favoritesBtn) {
			Intent intent = new Intent(this, JourneyHistoryList.class);
			// The list is limited to the station-pair history type.
			intent.putExtra("journeyTypes", new int[] { STARTEND_QUERY });

			startActivityForResult(intent, FAVORITES_COMPLETE);
		} else if (view == journeyDateText) {
			int year = getQueryCriteria().getYear();
			// DatePickerDialog counts months from 0, so a stored month of 5 is passed to it as 4.
			int month = getQueryCriteria().getMonth() - 1;
			int day = getQueryCriteria().getDay();

			// Show DatePickerDialog
			new DatePickerDialog(this,
					new LeftTicketDateListener(this), year, month,
					day).show();

		} else if (view == sourceBtn) {
			this.stationPressed = 1;
			// jump to station select
			Intent intent = new Intent(this, StationSelectActivity.class);
			startActivityForResult(intent, STATION_COMPLETE);

		} else if (view == destinationBtn) {
			this.stationPressed = 2;
			// jump to station select
			Intent intent = new Intent(this, StationSelectActivity.class);
			startActivityForResult(intent, STATION_COMPLETE);
		} else if (view == swapBtn) {
			// The old from value is kept first, because setFrom overwrites it before setTo runs.
			String fromName = getQueryCriteria().getFrom();

			getQueryCriteria().setFrom(getQueryCriteria().getTo());
			getQueryCriteria().setTo(fromName);

			refreshViews();
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Created before the history lookup below and before any click can save a query.
		historyRepository = new JourneyHistoryService(this);

		getTitleBar().setTitle(getString(R.string.leftTitcketQueryTitle));

		// Trip Type Radio Group
		startEndGroup = (RadioGroup) findViewById(R.id.rgStationOrCode);
		startEndGroup.setOnCheckedChangeListener(this);

		stationRadio = (RadioButton) findViewById(R.id.rdStation);
		trainNumberRadio = (RadioButton) findViewById(R.id.rdTrainCode);

		// Button
		queryBtn = (Button) findViewById(R.id.btLeftTicketQuery);
		queryBtn.setOnClickListener(this);
		favoritesBtn = (Button) findViewById(R.id.btShowFavorites);
		favoritesBtn.setOnClickListener(this);
		sourceBtn = (Button) findViewById(R.id.btDepartureStationSelect);
		sourceBtn.setOnClickListener(this);
		destinationBtn = (Button) findViewById(R.id.btTerminalSelect);
		destinationBtn.setOnClickListener(this);
		swapBtn = (Button) findViewById(R.id.btStationChange);
		swapBtn.setOnClickListener(this);

		// Layout
		trainCodeLayout = findViewById(R.id.trainCodeContainer);
		startLayout = findViewById(R.id.departureStationContainer);
		endLayout = findViewById(R.id.terminalContainer);

		// Text
		trainNumberText = (AutoCompleteTextView) findViewById(R.id.etTrainCode);
		TrainCodeAdapter numberAdapter = new TrainCodeAdapter(this);
		trainNumberText.setAdapter(numberAdapter);

		sourceText = (AutoCompleteTextView) findViewById(R.id.etSource);
		StationDropAdapter fromAdapter = new StationDropAdapter(this);
		sourceText.setAdapter(fromAdapter);

		destText = (AutoCompleteTextView) findViewById(R.id.etDestination);
		StationDropAdapter toAdapter = new StationDropAdapter(this);
		destText.setAdapter(toAdapter);

		journeyDateText = (EditText) findViewById(R.id.etJourneyDate);
		journeyDateText.setOnClickListener(this);

		// Get the last used
		JourneyHistory historyObj = this.historyRepository
				.findHistoryByType(new int[] { TRAIN_NUMBER_QUERY,
						STARTEND_QUERY });
		// Restores the last query of either type, including its stations and train code, so the
		// form opens on it. Without history, the query stays the station-type Journey created by
		// getQueryCriteria.
		if (historyObj != null) {
			int type = historyObj.getId();
			Journey query = getQueryCriteria();

			query.setId(type);

			query.setId(historyObj.getId());
			query.setFrom(historyObj.getFrom());
			query.setTo(historyObj.getTo());
			query.setTrainCode(historyObj.getTrainCode());
		}

		// Needs every view field above to be set already, since refreshViews reads all three text
		// fields, the radios and the layouts.
		refreshViews();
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
