/*
 * Edits a train-type filter and returns it as a string to the caller. onCreate binds the check
 * boxes and buttons and builds a TrainTypeFilter. When the intent carries "trainTypesString", it
 * parses that into the filter and shows it. A click on a type box copies all seven type boxes into
 * the filter, and the all box sets the filter's all flag. Both then redraw every box from the
 * filter, so whatever the filter does between all and the single types shows at once. Submit
 * returns the filter string under the same extra.
 */
package com.belnorel.android.train.trainInfo.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.model.TrainTypeFilter;

public class TrainTypesFilterSet extends Activity implements View.OnClickListener
{
	TextView messageView;
	
	CheckBox allCheckBox;
	
	CheckBox gCheckBox;
	CheckBox dCheckBox;
	CheckBox cCheckBox;
	CheckBox zCheckBox;
	CheckBox tCheckBox;
	CheckBox kCheckBox;
	CheckBox otherCheckBox;
	
	Button submitButton;
	Button cancelButton;
	
	/**
	 * Holds the incoming string at first and the outgoing one after submit.
	 */
	String trainTypes;
	
	TrainTypeFilter filter;
	
	/**
	 * The filter, not the boxes, holds the state of record; this copies it into all eight boxes.
	 */
	private void syncCheckBoxes()
	{
		allCheckBox.setChecked(filter.isAll());
		
		dCheckBox.setChecked(filter.isDTrain());
		zCheckBox.setChecked(filter.isZTrain());
		tCheckBox.setChecked(filter.isTTrain());
		kCheckBox.setChecked(filter.isKTrain());
		gCheckBox.setChecked(filter.isHighSpeed());
		cCheckBox.setChecked(filter.isCTrain());
		
		otherCheckBox.setChecked(filter.isOtherTrain());
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// All seven type boxes are read on any one click, so the filter always matches every
			// box, not just the clicked one.
			case R.id.cbTrainType_G:
			case R.id.cbTrainType_D:
			case R.id.cbTrainType_Z:
			case R.id.cbTrainType_C:
			case R.id.cbTrainType_T:
			case R.id.cbTrainType_K:
			case R.id.cbTrainType_OTHER:
				filter.setHighSpeed(gCheckBox.isChecked());
				filter.setDTrain(dCheckBox.isChecked());
				filter.setCTrain(cCheckBox.isChecked());
				filter.setZTrain(zCheckBox.isChecked());
				filter.setTTrain(tCheckBox.isChecked());
				filter.setKTrain(kCheckBox.isChecked());
				filter.setOtherTrain(otherCheckBox.isChecked());
				
				syncCheckBoxes();
				
				break;
			case R.id.cbTrainType_All:
				filter.setAll(allCheckBox.isChecked());
				
				syncCheckBoxes();
				
				break;
			// A non-empty string sets RESULT_OK and falls through into the cancel case to finish.
			// A null or empty one shows a message asking for a type and breaks, leaving the screen
			// open.
			case R.id.btSubmit:
				trainTypes = filter.toFilterString();
				if (trainTypes != null && trainTypes.length() > 0)
				{
					Intent data = new Intent();
					data.putExtra("trainTypesString", trainTypes);
					setResult(RESULT_OK, data);
				} else
				{
					messageView.setText("请选择一个列车类型!");
					break;
				}
			// Reached directly by cancel, with no result set so the caller gets the default
			// canceled result, or by fall-through from a valid submit.
			case R.id.btCancel:
				finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.train_types_filter_set);
		
		messageView 	= (TextView)findViewById(R.id.tvMessage);

		allCheckBox		= (CheckBox)findViewById(R.id.cbTrainType_All);
		gCheckBox		= (CheckBox)findViewById(R.id.cbTrainType_G);
		dCheckBox		= (CheckBox)findViewById(R.id.cbTrainType_D);
		cCheckBox		= (CheckBox)findViewById(R.id.cbTrainType_C);
		zCheckBox 		= (CheckBox)findViewById(R.id.cbTrainType_Z);
		tCheckBox 		= (CheckBox)findViewById(R.id.cbTrainType_T);
		kCheckBox		= (CheckBox)findViewById(R.id.cbTrainType_K);
		otherCheckBox 	= (CheckBox)findViewById(R.id.cbTrainType_OTHER);
		
		submitButton 	= (Button)findViewById(R.id.btSubmit);
		cancelButton 	= (Button)findViewById(R.id.btCancel);
		
		allCheckBox.setOnClickListener(this);
		gCheckBox.setOnClickListener(this);
		dCheckBox.setOnClickListener(this);
		cCheckBox.setOnClickListener(this);
		zCheckBox.setOnClickListener(this);
		tCheckBox.setOnClickListener(this);
		kCheckBox.setOnClickListener(this);
		otherCheckBox.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		filter = new TrainTypeFilter();
		
		Intent intentData = getIntent();
		trainTypes = intentData.getStringExtra("trainTypesString");
		// Without the extra, the boxes keep their layout states until the first click syncs them
		// from the new filter.
		if (trainTypes != null)
		{
			filter.parseTypes(trainTypes);
			
			syncCheckBoxes();
		}
	}
}
