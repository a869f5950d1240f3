/*
 * Lets the user choose one or more train types with seven type checkboxes plus an all box. Types
 * travel as codes joined by "|", such as "DC|K". onCreate checks the boxes named in the incoming
 * "trainTypes" extra, and every change to a type box re-syncs the all box. Submit rebuilds the
 * string from the checked boxes and returns it with RESULT_OK, but with nothing checked it shows a
 * message and keeps the screen open.
 */
package com.belnorel.android.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belnorel.android.train.R;

import java.util.ArrayList;

public class TrainTypesSet extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	CheckBox allCheckBox;
	CheckBox dcCheckBox;
	CheckBox zCheckBox;
	CheckBox tCheckBox;
	CheckBox kCheckBox;
	CheckBox pkCheckBox;
	CheckBox pkeCheckBox;
	CheckBox lkCheckBox;

	private TextView messageView;
	private Button submitButton;
	private Button cancelButton;

	private String trainTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.train_types_set);

		this.messageView = (TextView)findViewById(R.id.tvMessage);

		this.allCheckBox = (CheckBox)this.findViewById(R.id.cbTrainType_All);
		this.dcCheckBox = (CheckBox)this.findViewById(R.id.cbTrainType_DC);
		this.zCheckBox = (CheckBox)this.findViewById(R.id.cbTrainType_Z);
		this.tCheckBox = (CheckBox)this.findViewById(R.id.cbTrainType_T);
		this.kCheckBox = (CheckBox)this.findViewById(R.id.cbTrainType_K);
		this.pkCheckBox = (CheckBox)this.findViewById(R.id.cbTrainType_PK);
		this.pkeCheckBox = (CheckBox)this.findViewById(R.id.cbTrainType_PKE);
		this.lkCheckBox = (CheckBox)this.findViewById(R.id.cbTrainType_LK);

		this.submitButton = (Button)this.findViewById(R.id.btSubmit);
		this.cancelButton = (Button)this.findViewById(R.id.btCancel);

		// The all box uses a click listener rather than a checked-change listener, so the
		// setChecked calls in syncAllCheckBox do not trigger it.
		this.allCheckBox.setOnClickListener(new AllCheckBoxClickListener(this));

		this.dcCheckBox.setOnCheckedChangeListener(this);
		this.zCheckBox.setOnCheckedChangeListener(this);
		this.tCheckBox.setOnCheckedChangeListener(this);
		this.kCheckBox.setOnCheckedChangeListener(this);
		this.pkCheckBox.setOnCheckedChangeListener(this);
		this.pkeCheckBox.setOnCheckedChangeListener(this);
		this.lkCheckBox.setOnCheckedChangeListener(this);

		this.submitButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);

		this.trainTypes = getIntent().getStringExtra("trainTypes");

		if (this.trainTypes != null)
		{
			// split takes a regex, so the pipe is escaped. Codes not in the list are ignored.
			String[] tts = this.trainTypes.split("\\|");
			for (int i = 0; i < tts.length; i++)
			{
				String tt = tts[i];
				if (tt.equals("DC"))
				{
					dcCheckBox.setChecked(true);
				}
				else if (tt.equals("Z"))
				{
					zCheckBox.setChecked(true);
				}
				else if (tt.equals("T"))
				{
					tCheckBox.setChecked(true);
				}
				else if (tt.equals("K"))
				{
					kCheckBox.setChecked(true);
				}
				else if (tt.equals("PK"))
				{
					pkCheckBox.setChecked(true);
				}
				else if (tt.equals("PKE"))
				{
					pkeCheckBox.setChecked(true);
				}
				else if (tt.equals("LK"))
				{
					lkCheckBox.setChecked(true);
				}

				this.syncAllCheckBox();
			}
		}
	}

	/**
	 * Keeps the all box checked exactly when all seven type boxes are checked. It changes the box
	 * only when its state differs from that.
	 */
	private void syncAllCheckBox()
	{
		if
		(
			dcCheckBox.isChecked() &&
			zCheckBox.isChecked() &&
			tCheckBox.isChecked() &&
			kCheckBox.isChecked() &&
			pkCheckBox.isChecked() &&
			pkeCheckBox.isChecked() &&
			lkCheckBox.isChecked()
		)
		{
			if (!allCheckBox.isChecked())
			{
				allCheckBox.setChecked(true);
			}
		}
		else
		{
			if (allCheckBox.isChecked())
			{
				allCheckBox.setChecked(false);
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch(buttonView.getId())
		{
			case R.id.cbTrainType_DC:
			case R.id.cbTrainType_Z:
			case R.id.cbTrainType_T:
			case R.id.cbTrainType_K:
			case R.id.cbTrainType_PK:
			case R.id.cbTrainType_PKE:
			case R.id.cbTrainType_LK:
			{
				this.syncAllCheckBox();
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btSubmit:
			{
				ArrayList<String> selectedTypes = new ArrayList<String>();
				this.trainTypes = "";

				// Codes are appended in fixed box order, so the output does not depend on the
				// input order: checking K and then DC still yields "DC|K".
				if (dcCheckBox.isChecked())
				{
					selectedTypes.add("DC");
				}
				if (zCheckBox.isChecked())
				{
					selectedTypes.add("Z");
				}
				if (tCheckBox.isChecked())
				{
					selectedTypes.add("T");
				}
				if (kCheckBox.isChecked())
				{
					selectedTypes.add("K");
				}
				if (pkCheckBox.isChecked())
				{
					selectedTypes.add("PK");
				}
				if (pkeCheckBox.isChecked())
				{
					selectedTypes.add("PKE");
				}
				if (lkCheckBox.isChecked())
				{
					selectedTypes.add("LK");
				}

				if (selectedTypes.size() <= 0)
				{
					this.messageView.setText("请选择一个列车类型!");
					// Returning here skips finish, so the screen stays open for another choice.
					return;
				}
				else
				{
					Intent results = new Intent();

					// The separator goes only between codes, giving "DC|Z|T" for three codes and a
					// bare "PK" for one.
					for (int i = 0; i < selectedTypes.size(); i++)
					{
						this.trainTypes += selectedTypes.get(i);
						if (i < selectedTypes.size() - 1)
						{
							this.trainTypes += "|";
						}
					}

					results.putExtra("trainTypes", this.trainTypes);
					setResult(RESULT_OK, results);
					// This break leaves the switch and reaches finish below.
					break;
				}
			}
			case R.id.btCancel:
			{
				// Cancel finishes without setting a result, so the caller receives
				// RESULT_CANCELED.
				break;
			}
			default:
			{
				// Clicks from any other view return without closing the screen.
				return;
			}
		}

		finish();
	}
}
