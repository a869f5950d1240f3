/*
 * Hosts the two sell-ticket search screens as tabs of one activity group: a plain search and a
 * location search. Each tab is an embedded activity run by the group's local activity manager. The
 * title frame is configured in the constructor and applied in onCreate. Its left button finishes
 * the whole group, and its right button does nothing.
 */
package com.belnorel.android.train.sellTicket;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.views.frame.ActivityFrame;
import com.belnorel.android.views.title.TitleActionListener;

public class SellTicketCompositeQuery extends ActivityGroup implements
		TitleActionListener {

	private ActivityFrame titleHelper;
	private TabHost tabHost;

	public SellTicketCompositeQuery() {
		// The frame is set up in the constructor so that onCreate's apply() already has the layout
		// and title visibility.
		titleHelper = new ActivityFrame(this);
		titleHelper.setLayoutResId(R.layout.sell_ticket_composite_query);
		titleHelper.setTitleVisible(true);
		titleHelper.setTitleActionListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept ahead of titleHelper.apply(). Android rejects window feature requests made after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		titleHelper.apply();
		titleHelper.getTitle().setTitle(
				this.getString(R.string.sellTicketTitle));
		// The TabHost comes from the layout that apply() installed, so this lookup must come after
		// apply().
		tabHost = (TabHost) findViewById(R.id.thSellTicketQuery);

		// 去掉tab内容区域的前景
		View tabContentView = tabHost.findViewById(android.R.id.tabcontent);
		if (tabContentView instanceof FrameLayout) {
			FrameLayout wrapper = (FrameLayout) tabContentView;
			wrapper.setForeground(null);
		}

		// Tabs whose content is an Intent need setup with the local activity manager before any
		// addTab call.
		tabHost.setup(this.getLocalActivityManager());

		TabSpec commonSpec = tabHost.newTabSpec("common");
		// The indicator is inflated with the TabHost's context and no parent. Both tabs reuse this
		// layout with only the label text changed.
		View commonIndicator = LayoutInflater.from(
				tabHost.getContext()).inflate(R.layout.tab_indicator, null);
		((TextView) commonIndicator.findViewById(R.id.main_tab_text)).setText("普通查询");
		Intent commonIntent = new Intent(this, SellTicketQuery.class);
		commonSpec.setIndicator(commonIndicator);
		commonSpec.setContent(commonIntent);
		// The first tab added is the one shown at start, so the plain search opens first.
		tabHost.addTab(commonSpec);

		// 定位查询
		TabSpec googleSpec = tabHost.newTabSpec("google");
		View googleIndicator = LayoutInflater.from(
				tabHost.getContext()).inflate(R.layout.tab_indicator, null);
		((TextView) googleIndicator.findViewById(R.id.main_tab_text)).setText("定位查询");
		// The location tab runs SellTicketGoogleQuery, which starts the paged place search.
		Intent googleIntent = new Intent(this, SellTicketGoogleQuery.class);
		googleSpec.setIndicator(googleIndicator);
		googleSpec.setContent(googleIntent);
		tabHost.addTab(googleSpec);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public final void onLeftClick() {
		// Only the left title button closes this screen.
		this.finish();
	}

	@Override
	public final void onRightClick() {
		// no-op
	}

}
