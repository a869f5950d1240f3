/*
 * Shows the user's point balance and lets them open the offer wall to earn more. On creation it
 * registers itself as listener of the offer manager held by the AdManager singleton, starts that
 * manager and shows the stored balance, and each resume asks for the points again. The manager
 * calls onReady, which shows a blocking progress dialog, and then onAwarded or onFailed, which
 * close the dialog and either redraw the balance or show an error toast. Leaving the screen
 * unregisters the listener, so a later callback does not reach a destroyed screen.
 */
package com.belnorel.android.train.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnorel.android.ad.OfferListener;
import com.belnorel.android.ad.OfferManager;
import com.belnorel.android.ad.AdManager;
import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.R;

public class AppPointsInfo extends EXBaseActivity implements View.OnClickListener,
		OfferListener
{
	private static final String tag = AppPointsInfo.class.getSimpleName();

	private TextView amountView;

	private Button earnButton;

	private OfferManager offerManager;

	private ProgressDialog progressDialog;

	public AppPointsInfo()
	{
		super(R.layout.app_points_info);
	}

	/**
	 * Builds the balance text from the formatted point count and then appends one of two hints:
	 * with a difference of 30 the second string is formatted with 30, while zero or a negative
	 * value appends the fixed already-hidden text.
	 */
	private void refreshPointInfo()
	{
		int diff = AdManager.getInstance(this).getHideBannerDifference();
		int points = AdManager.getInstance(this).getPoints();
		String text = String.format(getString(R.string.pointInfoText), points);
		if (diff > 0)
		{
			text += String.format(getString(R.string.hideBannerHintDiffText), diff);
		}
		else
		{
			text += getString(R.string.alreadyHideBannerText);
		}
		amountView.setText(text);
	}

	private void dismissProgress()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View clicked)
	{
		// Only the earn button is given this listener, so any other view falls through with no
		// action.
		if (clicked == earnButton)
		{
			offerManager.showOffers(this);
		}
	}

	/**
	 * The progress dialog is created once and cannot be cancelled by the user. In this class it is
	 * closed from onAwarded or onFailed, or when the screen is destroyed.
	 */
	@Override
	public final void onReady()
	{
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在更新积分信息...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belnorel.android.train.activity.EXBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		getTitleBar().setTitle(getString(R.string.appPointsInfoTitle));

		amountView = (TextView) findViewById(R.id.tvPointAmount);
		earnButton = (Button) findViewById(R.id.btEarnPoints);
		earnButton.setOnClickListener(this);
		offerManager = AdManager.getInstance(this).getOfferManager();
		offerManager.setListener(this);
		offerManager.start();
		refreshPointInfo();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The offer manager outlives this screen: it stops calling back here, and the dialog goes.
		if (offerManager != null)
		{
			offerManager.setListener(null);
		}
		dismissProgress();

		DebugLog.debug(tag, "onDestroy");
	}

	@Override
	protected void onResume()
	{
		final StringBuilder stringBuilder = new StringBuilder("onResume() >>>");
		stringBuilder.append("OfferManager : ");
		stringBuilder.append(offerManager == null ? "null" : offerManager.toString())
				.append("\r\n");
		DebugLog.debug(tag, stringBuilder.toString());
		super.onResume();

		if (offerManager != null)
		{
			// Runs on every resume, so the balance is requested again each time the screen comes
			// back to the front, not only at creation.
			offerManager.fetchPoints();
		}
	}

	@Override
	public final void onAwarded()
	{
		dismissProgress();
		refreshPointInfo();
	}

	@Override
	public final void onFailed()
	{
		dismissProgress();
		showToast("更新积分失败!");
	}
}
