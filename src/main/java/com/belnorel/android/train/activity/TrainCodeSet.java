/*
 * Edits a train code passed in as the "trainCode" extra, with suggestions from TrainCodeAdapter.
 * On submit it returns the typed text under the same key with RESULT_OK.
 */
package com.belnorel.android.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.belnorel.android.train.R;
import com.belnorel.android.train.adapter.TrainCodeAdapter;

public class TrainCodeSet extends Activity implements View.OnClickListener
{
	private String trainCode;
	private AutoCompleteTextView searchInput;
	private Button submitButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_code_set);

		this.trainCode = getIntent().getStringExtra("trainCode");

		this.searchInput = (AutoCompleteTextView)this.findViewById(R.id.edTrainCodeSearchStr);
		this.searchInput.setText(this.trainCode);
		this.searchInput.setAdapter(new TrainCodeAdapter(TrainCodeSet.this));

		this.submitButton = (Button)this.findViewById(R.id.btTrainCodeSetSubmit);
		this.cancelButton = (Button)this.findViewById(R.id.btTrainCodeSetCancel);

		this.submitButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btTrainCodeSetSubmit:
			{
				// The text is returned as typed, without trimming, and it may be empty.
				this.trainCode = this.searchInput.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("trainCode", this.trainCode);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			case R.id.btTrainCodeSetCancel:
			{
				// Cancel sets no result, so the caller receives RESULT_CANCELED.
				finish();
				break;
			}
		}
	}
}
