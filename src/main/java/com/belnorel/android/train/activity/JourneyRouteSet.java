/*
 * Lets the user edit a start and arrival station pair passed in as intent extras, with station
 * suggestions in both fields and a button that swaps them. Once both names are non-empty after
 * trimming, it returns them under the same extra keys with RESULT_OK; otherwise it shows which
 * names are missing.
 */
package com.belnorel.android.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.adapter.StationDropAdapter;

public class JourneyRouteSet extends Activity implements View.OnClickListener
{
	private TextView messageView;
	private AutoCompleteTextView startStationInput;
	private AutoCompleteTextView arriveStationInput;
	private ImageButton changeButton;
	private Button submitButton;
	private Button cancelButton;
	private String startStation = null;
	private String arriveStation = null;

	//Overriding
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.journey_route_set);

		startStation = getIntent().getStringExtra("startStation");
		arriveStation = getIntent().getStringExtra("arriveStation");

		this.messageView = (TextView)findViewById(R.id.tvMessage);

		this.startStationInput = (AutoCompleteTextView)findViewById(R.id.etStartSation);
		this.arriveStationInput = (AutoCompleteTextView)findViewById(R.id.etArriveStation);
		// A missing extra yields null, which leaves the field empty.
		this.startStationInput.setText(startStation);
		this.arriveStationInput.setText(arriveStation);

		this.startStationInput.setAdapter(new StationDropAdapter(this));
		this.arriveStationInput.setAdapter(new StationDropAdapter(this));

		this.changeButton = (ImageButton)findViewById(R.id.btJourneyRouteChange);
		this.submitButton = (Button)findViewById(R.id.btJourneyRouteSetSubmit);
		this.cancelButton = (Button)findViewById(R.id.btJourneyRouteSetCancel);

		this.changeButton.setOnClickListener(this);

		this.submitButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
	}

	//Interface implementing
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btJourneyRouteChange:
			{
				// The threshold is raised to 100 during the swap so that setting the text does not
				// open the suggestion list for names shorter than 100 characters. It is then
				// restored to 1, so typing a single character shows suggestions again.
				this.startStationInput.setThreshold(100);
				this.arriveStationInput.setThreshold(100);

				// The start text is copied into a String first, because the next line replaces it.
				String tmp = this.startStationInput.getText().toString();
				this.startStationInput.setText(this.arriveStationInput.getText());
				this.arriveStationInput.setText(tmp);

				this.startStationInput.setThreshold(1);
				this.arriveStationInput.setThreshold(1);

				break;
			}
			case R.id.btJourneyRouteSetSubmit:
			{
				StringBuffer errors = new StringBuffer();

				messageView.setText("");

				startStation = startStationInput.getText().toString().trim();
				arriveStation = arriveStationInput.getText().toString().trim();

				// Because of the trim, input made only of whitespace counts as empty.
				if (startStation == null || startStation.length() <= 0)
				{
					errors.append("请输入发站名称。");
				}

				if (arriveStation == null || arriveStation.length() <= 0)
				{
					// The line break puts the second message on its own line when both fields are
					// empty.
					errors.append("\r\n请输入到站名称。");
				}

				if (errors.length() <= 0)
				{
					Intent intent = new Intent();
					intent.putExtra("startStation", startStation);
					intent.putExtra("arriveStation", arriveStation);
					setResult(RESULT_OK, intent);
					finish();
				}
				else
				{
					messageView.setText(errors.toString());
				}

				break;
			}
			case R.id.btJourneyRouteSetCancel:
			{
				// No result is set, so the caller receives RESULT_CANCELED.
				finish();
				break;
			}
		}
	}
}
