/*
 * Shows the disclaimer and records the user's agreement in the shared environment preferences.
 * Before agreement it offers disagree and agree buttons: disagree closes the screen and ends the
 * app process, and agree stores the flag, opens Main and closes. Once the flag is stored,
 * reopening the screen hides the disagree button and the right button only closes it.
 */
package com.belnorel.android.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belnorel.android.prefs.EnvironmentPrefs;
import com.belnorel.android.train.R;

/**
 * 免责声明页面
 */
public class DisclaimerActivity extends Activity implements View.OnClickListener
{

	private Button leftButton;

	private Button rightButton;

	private EnvironmentPrefs prefs;

	public String agreeTag = "agree";

	@Override
	public void onClick(View clicked)
	{
		if (clicked == leftButton)
		{ // 左按钮
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else if (clicked == rightButton)
		{ // 右按钮
			// Main is started only on the first agreement; with the flag already set, the button
			// only closes this screen.
			if (!prefs.isDisclaimerAgreed())
			{
				prefs.agreeDisclaimer();
				startActivity(new Intent(DisclaimerActivity.this, Main.class));
			}
			finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer);
		prefs = EnvironmentPrefs.getInstance(this);
		leftButton = (Button) findViewById(R.id.btLeft);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.btRight);
		rightButton.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Checked on every resume, so the buttons follow the stored flag rather than state kept in
		// this activity.
		if (prefs.isDisclaimerAgreed())
		{ // 已同意过
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(getText(R.string.submit));
		}
		else
		{ // 未同意过
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(getText(R.string.disclaimerDisagree));
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(getText(R.string.disclaimerArgee));
		}
	}

}
