/*
 * Clickable label that opens the offer wall. When ads are active it gets a background, a styled
 * label and an InfoViewClickListener; otherwise it is hidden and has no listener.
 */
package com.belnorel.android.ad;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 显示"更多精彩应用"入口的视图
 * 
 */
public class AdInfoView extends LinearLayout {

	OfferManager adProvider;
	TextView label;

	public AdInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// isActive is read once, at construction, so a view built before AdManager.activate stays
		// hidden.
		if (AdManager.isActive()) {
			Resources res = context.getResources();
			setBackgroundDrawable(res.getDrawable(DrawableIds.adInfoBackground));
			label = new TextView(getContext());
			LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			label.setTextAppearance(getContext(), LayoutIds.adInfoLabelStyle);
			label.setText("更多精彩应用");

			setOnClickListener(new InfoViewClickListener(this));

			addView(label, lp);

			if (adProvider != null) {
				adProvider.fetchPoints();
			}
		} else {
			setVisibility(View.GONE);
		}
	}
}
