// Stand-in for the AdMob SDK 4.x banner view (com.google.ads.AdView), which is not available from any
// registry: a plain empty View of a banner's height (50dp) that takes presses as a banner does and, on loadAd,
// reports an ad received to its listener. No network traffic.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onReceiveAd(this);
		}
	}
}
