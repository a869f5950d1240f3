/*
 * Lets the user pick a station by its first letter and returns the chosen name to the caller.
 * onCreate builds one radio button per letter and checks the first. That fires onCheckedChanged,
 * which shows the loading view and starts a StationLoadTask. The task fills stations and the list,
 * then hides the loading view. Tapping a row sets RESULT_OK with the station's name under the
 * "station" extra and finishes.
 */
package com.belnorel.android.train.trainInfo.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.adapter.StationSelectAdapter;
import com.belnorel.android.train.model.Station;
import com.belnorel.android.train.store.StationStore;

import java.util.ArrayList;
import java.util.List;

public class StationSelectActivity extends EXBaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener
{
	/**
	 * Each letter becomes one button, in this order, and is passed unchanged as the search
	 * initial.
	 */
	final public static String[] initials =
		new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "J",
		"K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
	/**
	 * Created in onCreate and read by StationLoadTask in the background, so it must exist before
	 * any load starts.
	 */
	StationStore stationService = null;
	/**
	 * Package-private so StationLoadTask can replace it with each search result.
	 */
	List stations = null;
	
	//ViewSwitcher
	//进度条
	private ProcessView processView;
	View resultLayout;
	private ViewSwitcher querySwitcher;
	
	//站点列表
	ListView stationList;
	
	//首字母(按钮)
	private RadioGroup initialsGroup;
	/**
	 * Holds the buttons in the same order as initials, so onCheckedChanged can map the checked id
	 * back to its letter.
	 */
	private List initialButtons = new ArrayList();
		
	public StationSelectActivity()
	{
		super(R.layout.station_select);
	}

	@Override
	public final ViewSwitcher getSwitcher() {return querySwitcher;}

	@Override
	public final ProcessView getProcessView() {return processView;}
	
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Uses the group's checked id and scans the buttons for it; if none matches, as when the
		// check is cleared and the id is -1, nothing loads.
		int selectedButtonId = initialsGroup.getCheckedRadioButtonId();
		for(int i = 0; i < initialButtons.size(); i++)
		{
			RadioButton button = (RadioButton)initialButtons.get(i);
			if (button.getId() == selectedButtonId)
			{
				String initial = (String)button.getTag();
				// Shown before the task starts, because StationLoadTask.onPostExecute hides it on
				// every outcome.
				showDefaultLoading();
				new StationLoadTask(this).execute(new String[]{initial});
			}
		}
	}
	
	public void onClick(View view) {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		stationService = new StationStore(this);
		
		getTitleBar().setTitle(getString(R.string.stationSelectTitle));
		
		//站点列表
		stationList = (ListView)findViewById(R.id.lvStationName);
		//添加列表选择监听器
		stationList.setOnItemClickListener(this);

		querySwitcher = (ViewSwitcher)findViewById(R.id.vsQueryShow);
		processView = (ProcessView)findViewById(R.id.pvProcessView);		
		resultLayout  = findViewById(R.id.llayResultShow);
		
		//首字母
		initialsGroup = (RadioGroup)findViewById(R.id.rgFirstInitails);

		//对首字母选择变换侦听器
		initialsGroup.setOnCheckedChangeListener(this);

		for(int i = 0; i < initials.length; i++)
		{
			String text = initials[i];
			
			RadioButton button = new RadioButton(this);
			
			button.setText(text);
			// Replaces the radio indicator with an empty drawable so only the background resource
			// marks the checked state.
			button.setButtonDrawable(new BitmapDrawable((Bitmap) null));
			button.setBackgroundResource(R.drawable.btn_radio_station_select);
			button.setTextAppearance(this, R.style.StationSelectRadioButtonTextStyle);
			button.setGravity(Gravity.CENTER);
			
			button.setTag(text);
			
			initialButtons.add(button);
			initialsGroup.addView(button);
			
			// Checked after addView so the group tracks the button and reports the change, which
			// loads the first letter's stations when the screen opens.
			if (i == 0) {button.setChecked(true);}
		}
	}
	
	@Override
	public final void onRightClick() {}
	@Override
	public final void onLeftClick() {}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id)
	{
		// If the adapter or the item is null, the result still carries RESULT_OK with an empty
		// name.
		StationSelectAdapter adapter = (StationSelectAdapter)adapterView.getAdapter();
		Station station = null;
		
		if (adapter != null)
		{
			station = (Station)adapter.getItem(position);
		}
		
		String stationName = "";
		if (station != null) {stationName = station.getName();}
		
		Intent data = new Intent();
		data.putExtra("station", stationName);
		setResult(RESULT_OK, data);
		finish();
	}
}
