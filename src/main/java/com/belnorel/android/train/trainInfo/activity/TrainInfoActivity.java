/*
 * Builds the train search form, where the user searches either by stations (source, destination
 * and an optional transfer) under query type 30, or by train code under type 60. A single Journey
 * held in query is the form's model. onClick and onCheckedChanged copy the typed text into it,
 * while the station picker and the history list write into it through onActivityResult.
 * refreshFields then redraws every input and container from it. The form opens prefilled from a
 * stored history entry, and each search that is started is saved back through
 * JourneyHistoryService. Station searches go to TrainInfoShowActivity and code searches go to
 * TrainNumberDetails.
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
import com.belnorel.android.train.adapter.StationDropAdapter;
import com.belnorel.android.train.adapter.TrainCodeAdapter;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.JourneyHistoryList;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.JourneyDisplay;
import com.belnorel.android.train.model.JourneyHistory;
import com.belnorel.android.train.store.JourneyHistoryService;
import com.belnorel.android.train.trainInfo.activity.common.StationSelectActivity;

public class TrainInfoActivity extends EXBaseActivity 
	implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	/**
	 * Reads and writes the search history. It is created in onCreate before the history lookup
	 * that prefills the form.
	 */
	JourneyHistoryService store;
	/**
	 * The form's model. Read it through getQuery, which creates it on first use; the field itself
	 * is null until then.
	 */
	private Journey query;
	/**
	 * Date view of the query, created on the first refreshFields and reused after that. The date
	 * field is always drawn from it.
	 */
	private JourneyDisplay queryDate;

	private RadioGroup stationOrCodeGroup;
	private RadioButton stationRadio;
	private RadioButton trainCodeRadio;
	private View trainCodeContainer;
	private View sourceContainer;
	private View destinationContainer;
	private View transferContainer;

	private Button sourceButton;
	private Button destinationButton;
	private Button transferButton;
	private Button clearTransferButton;
	private Button stationChangeButton;

	private AutoCompleteTextView sourceInput;
	private AutoCompleteTextView destinationInput;
	private AutoCompleteTextView transferInput;
	private AutoCompleteTextView trainCodeInput;
	private EditText dateInput;

	private Button queryButton;
	private Button historyButton;

	// 1: source, 2: destination, 3: transfer
	private int stationPickTarget = 1;

	public TrainInfoActivity(){
		super(R.layout.train_info_query);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().setTitle(getString(R.string.trainInfoTitle));

		store = new JourneyHistoryService(this);

		stationOrCodeGroup = (RadioGroup)findViewById(R.id.rgStationOrCode);
		// The group listener is set before refreshFields runs, so checking a radio while drawing
		// also calls onCheckedChanged.
		stationOrCodeGroup.setOnCheckedChangeListener(this);
		stationRadio = (RadioButton) findViewById(R.id.rdStation);
		trainCodeRadio = (RadioButton) findViewById(R.id.rdTrainCode);

		trainCodeContainer = findViewById(R.id.trainCodeContainer);
		sourceContainer = findViewById(R.id.sourceContainer);
		destinationContainer = findViewById(R.id.destinationContainer);
		transferContainer = findViewById(R.id.transerContainier);

		sourceButton = (Button) findViewById(R.id.btSourceSelect);
		sourceButton.setOnClickListener(this);
		destinationButton = (Button) findViewById(R.id.btDestinationSelect);
		destinationButton.setOnClickListener(this);
		transferButton = (Button) findViewById(R.id.btTransferSelect);
		transferButton.setOnClickListener(this);
		clearTransferButton = (Button) findViewById(R.id.btClearTransfer);
		clearTransferButton.setOnClickListener(this);
		stationChangeButton = (Button) findViewById(R.id.btStationChange);
		stationChangeButton.setOnClickListener(this);

		sourceInput = (AutoCompleteTextView) findViewById(R.id.etSource);
		// Each station field gets its own adapter instance, so each field filters its suggestions
		// separately.
		StationDropAdapter sourceAdapter = new StationDropAdapter(this);
		sourceInput.setAdapter(sourceAdapter);

		destinationInput = (AutoCompleteTextView) findViewById(R.id.etDestination);
		StationDropAdapter destinationAdapter = new StationDropAdapter(this);
		destinationInput.setAdapter(destinationAdapter);
		
		transferInput = (AutoCompleteTextView) findViewById(R.id.etTransfer);
		StationDropAdapter transferAdapter = new StationDropAdapter(this);
		transferInput.setAdapter(transferAdapter);

		trainCodeInput = (AutoCompleteTextView) findViewById(R.id.etTrainCode);
		TrainCodeAdapter trainCodeAdapter = new TrainCodeAdapter(this);
		trainCodeInput.setAdapter(trainCodeAdapter);

		dateInput = (EditText) findViewById(R.id.etJourneyDate);
		// Taps on the date field go to onClick, which opens a DatePickerDialog.
		dateInput.setOnClickListener(this);

		queryButton = (Button) findViewById(R.id.btQuery);
		queryButton.setOnClickListener(this);		

        historyButton = (Button) findViewById(R.id.btShowHistories);
        historyButton.setOnClickListener(this);
        
        // Looks up a saved history entry of type 30 or 60 to prefill the form.
        JourneyHistory history = store.findHistoryByType(new int[] {
        	30,
        	60	
        });
        
        // With no entry, the form keeps the fresh query of type 30. Unlike the history-list path
        // in onActivityResult, this path copies both the station fields and the train code,
        // whatever the entry's type.
        if (history != null) {
        	Journey query = getQuery();
        	
        	query.setId(history.getId());
        	query.setFrom(history.getFrom());
        	query.setTo(history.getTo());
        	query.setTransferStation(history.getTransferStation());
        	query.setTrainCode(history.getTrainCode());
        }
        
        // Draws the form once, which also checks the radio that matches the query's type.
        refreshFields();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Called only after a result screen has been started, so searches rejected by validation are
	 * never recorded.
	 */
	private void saveQuery() {
		store.saveHistory(query);
	}
	
	/**
	 * Creates the query lazily through Journey.createToday(30), so the form starts in station mode
	 * unless a history entry or the user changes the type.
	 */
	protected final Journey getQuery(){
		if (query == null) {
			query = Journey.createToday(30);
		}
		
		return query;
	}
	
	/**
	 * Redraws the inputs and container visibility from the query. The transfer station and the train
	 * code are read back as onClick writes them.
	 */
	protected final void refreshFields() {
		Journey query = getQuery();
		
		// Saves each field's suggestion threshold so it can be restored at the end. While it is
		// 100, the setText calls below, whose text is shorter than 100 characters, do not start
		// filtering or pop up the suggestion list.
		int sourceThreshold = this.sourceInput.getThreshold();
		int destinationThreshold = this.destinationInput.getThreshold();
		int transferThreshold = this.transferInput.getThreshold();
		int trainCodeThreshold = this.trainCodeInput.getThreshold();
		
		this.sourceInput.setThreshold(100);
		this.destinationInput.setThreshold(100);
		this.transferInput.setThreshold(100);
		this.trainCodeInput.setThreshold(100);
		
		this.sourceInput.setText(query.getFrom());		
		this.destinationInput.setText(query.getTo());
		// The train code is written whatever the type. The transfer field is written only in the
		// type-30 branch below.
		this.trainCodeInput.setText(query.getTrainCode());
		
		if (queryDate == null) {
			queryDate = new JourneyDisplay(getQuery());
		}
		
		dateInput.setText(queryDate.formatDate());
		
		// Type 60 shows only the train-code field, and type 30 shows the three station fields. Any
		// other type leaves the radios and visibility as they were.
		if (query.getId() == 60){
			if (!trainCodeRadio.isChecked()) {
				// Checking the radio here calls onCheckedChanged, which finds the query already of
				// type 60, skips copying text and calls refreshFields again. That nested call
				// finds the radio checked and goes no deeper.
				trainCodeRadio.setChecked(true);
			} 
			
			sourceContainer.setVisibility(View.GONE);
			destinationContainer.setVisibility(View.GONE);
			transferContainer.setVisibility(View.GONE);
			trainCodeContainer.setVisibility(View.VISIBLE);
		} 
		else if (query.getId() == 30){
			if (!stationRadio.isChecked()) {
				stationRadio.setChecked(true);
			} 
			
			sourceContainer.setVisibility(View.VISIBLE);
			destinationContainer.setVisibility(View.VISIBLE);
			transferContainer.setVisibility(View.VISIBLE);
			
			transferInput.setText(query.getTransferStation());
			trainCodeContainer.setVisibility(View.GONE);
		} 
		
		// Restoring the thresholds brings back suggestions for the user's own typing.
		this.sourceInput.setThreshold(sourceThreshold);
		this.destinationInput.setThreshold(destinationThreshold);
		this.transferInput.setThreshold(transferThreshold);
		this.trainCodeInput.setThreshold(trainCodeThreshold);
	}
	
	/**
	 * Last validation message that onClick showed as a toast.
	 */
	private String message;
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Request codes are layout ids, matching the ones onClick passes to
    	// startActivityForResult.
    	switch(requestCode) {
    	case R.layout.station_select:
        	if (resultCode == RESULT_OK) {
        		String station = data.getStringExtra("station");
        		if (station != null) {
        			// stationPickTarget was set by the button that opened the picker. Target 3
        			// stores the transfer station through setTransferStation.
        			if (stationPickTarget == 1) {
        				this.getQuery().setFrom(station);
        			} else if (stationPickTarget == 2) {
        				this.getQuery().setTo(station);
        			} else if (stationPickTarget == 3) {
        				this.getQuery().setTransferStation(station);
        			}        			
        		}
        		
        		// Redraws even when no station came back, so the form still matches the query.
        		refreshFields();
        	}
        	break;
        	
    	case R.layout.journey_history_list:
        	// The history list reports a selection with result code 100, not RESULT_OK.
        	if (resultCode == 100) {
        		// A missing extra yields 0, which skips both the lookup and the redraw.
        		long id = data.getLongExtra("historyId", 0);
        		if (id > 0) {
        			JourneyHistory history = store.getHistory(id);
        			if (history != null) {
        				// The entry's id becomes the query type, and only the fields of that type
        				// are copied. For example, picking a type-60 entry replaces the train code
        				// but leaves source and destination as the user left them.
        				int queryType = history.getId();
        				
        				Journey query = getQuery();
        				query.setId(queryType);
        				
        				if (queryType == 30) {
        					query.setFrom(history.getFrom());
        					query.setTo(history.getTo());
        					query.setTransferStation(history.getTransferStation());          					
        				} else if (queryType == 60) {
        					query.setTrainCode(history.getTrainCode());
        				}          				          				
        			}
        			
        			refreshFields();
        		}
        	}
        	
        	break;
        	
    	default:
    		break;
    	}    	
    }
	
    @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
    	// A switch by the user first copies the typed text into the query, as onClick does, so the
    	// redraw keeps it. When refreshFields checks the radio, the query already has that type and
    	// its fields are the ones being drawn.
    	Journey query = getQuery();
    	if (query.getId() != (checkedId == trainCodeRadio.getId() ? 60 : 30)) {
    		query.setFrom(this.sourceInput.getText().toString());
    		query.setTo(this.destinationInput.getText().toString());
    		query.setTrainCode(this.trainCodeInput.getText().toString());
    		query.setTransferStation(transferInput.getText().toString());
    	}
    	// A checked id that matches neither radio leaves the type unchanged but still redraws.
    	if (checkedId == trainCodeRadio.getId()){    		
        	getQuery().setId(60);
    	} else if (checkedId == stationRadio.getId()) {    		
        	getQuery().setId(30);
    	}
    	
    	refreshFields();
	}

	@Override
	public void onClick(View view) {
    	// Every click first copies all four text fields into the query and sets its type from the
    	// checked radio. Each branch below therefore works on what is on screen.
    	Journey query = getQuery();
    	
    	query.setFrom(this.sourceInput.getText().toString());
    	query.setTo(this.destinationInput.getText().toString());  	
    	query.setTrainCode(this.trainCodeInput.getText().toString());
    	query.setTransferStation(transferInput.getText().toString());
    	
    	if (stationRadio.isChecked()) {
    		query.setId(30);
    	} else if (trainCodeRadio.isChecked()) {
    		query.setId(60);
    	}
    	
    	if (view == this.queryButton) {    		
    		if (query.getId() == 30) {
	            String from = query.getFrom();
	            String to = query.getTo();
	           
	            // Both stations are required; the transfer station may be empty.
	            if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
	            	message = "起点站或终点站不能为空!";
	            	showToast(message);
	            } else {
	            	Intent intent = new Intent(this, TrainInfoShowActivity.class);
	            	// TrainInfoShowActivity reads the query back from the "postData" extra.
	            	intent.putExtra("postData", query);
	            	startActivity(intent);
	            	
	            	saveQuery();
	            }
    		} else if (query.getId() == 60) {
    			if (TextUtils.isEmpty(getQuery().getTrainCode())) {
	            	message = "车次不能为空!";
	            	showToast(message);
    			} else {
		        	Intent intent = new Intent(this, TrainNumberDetails.class);
	    			// Code searches hand the query over under the "queryDate" extra instead.
	    			intent.putExtra("queryDate",  getQuery());
		        	startActivity(intent);
		        	
		        	saveQuery();
    			}
        	}
    	} else if (view == this.historyButton) {
        	// The history list is limited to the same two types that onCreate looks up.
        	Intent intent = new Intent(this, JourneyHistoryList.class);
        	intent.putExtra("journeyTypes", new int[]{
    			30,
    			60
        	});
        	
            startActivityForResult(intent, R.layout.journey_history_list);  
    	} else if (view == this.dateInput) {
    		int year = getQuery().getYear();
    		// Journey months run from 1 to 12 and DatePickerDialog takes 0 to 11, so a May date is
    		// passed as 4.
    		int month = getQuery().getMonth() - 1; // 从0到11  
            int day = getQuery().getDay();  
              
            DatePickerDialog dateDialog = new DatePickerDialog(this, new TrainInfoDateListener(this), year, month, day); 
            dateDialog.show();
    	} else if (view == this.sourceButton) {
    		// Records which field the picker result belongs to before starting the picker.
    		// onActivityResult reads it back.
    		stationPickTarget = 1;
        	Intent intent = new Intent(this, StationSelectActivity.class);    		
    		startActivityForResult(intent, R.layout.station_select);           	    		
    	} else if (view == this.destinationButton) {
    		stationPickTarget = 2;
        	Intent intent = new Intent(this, StationSelectActivity.class);    		
    		startActivityForResult(intent, R.layout.station_select);      		
    	} else if (view == this.transferButton) {
    		stationPickTarget = 3;
        	Intent intent = new Intent(this, StationSelectActivity.class);    		
    		startActivityForResult(intent, R.layout.station_select);      		
    	} else if (view == this.clearTransferButton) {
    		// The cleared value also reaches the next search, because onClick copies the now-empty
    		// transfer field into the query.
    		this.getQuery().setTransferStation("");
    		refreshFields();    		    		    		
    	} else if (view == this.stationChangeButton) {
    		// Swaps the two stations in the query, and refreshFields shows them swapped on screen.
    		this.getQuery().swapFromTo();
    		refreshFields();    		    		
    	}
	}
    
}
