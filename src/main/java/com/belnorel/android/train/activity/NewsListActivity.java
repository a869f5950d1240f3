/*
 * Paged news list: each page is fetched on a NewsLoadThread at offset pageIndex * 20, and the
 * result is applied in onNewsLoaded or onLoadFailed. A single footer row holds a loading spinner
 * and a clickable hint, and exactly one of them is visible. Tapping the hint loads the next page,
 * so it serves both for loading more and for retrying. pageIndex advances only after a page
 * arrives, so a failed load retries the same offset.
 */
package com.belnorel.android.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.model.ItemBatch;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.R;
import com.belnorel.android.train.adapter.NewsListAdapter;
import com.belnorel.android.train.model.TransferInfo;
import com.belnorel.android.train.remote.api.NewsRequest;
import com.belnorel.android.train.remote.api.PagingRequest;

import java.util.List;

public class NewsListActivity extends EXBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ViewGroup footerView;
	ListView newsListView;
	private ViewGroup loadingContainer;
	private ViewGroup loadHintContainer;
	private TextView loadHintText;
	ItemBatch newsPage;
	int pageIndex;
	NewsListAdapter newsAdapter;

	final NewsListHandler handler = new NewsListHandler(this);

	public NewsListActivity() {
		super(R.layout.news_list);
	}

	/**
	 * Builds the paging request for the offset with this device's info, calls load and returns the
	 * request's tag cast to ItemBatch; errors reach the caller as RemoteException.
	 */
	ItemBatch fetchNews(int offset) throws RemoteException {
		NewsRequest query = new NewsRequest(new ContextConnectionFactory(this));
		PagingRequest params = new PagingRequest(offset);
		params.setDeviceInfo(AppConfig.getInstance(this));
		query.load(params);
		return (ItemBatch) query.getTag();
	}

	private void loadNextPage() {
		if (newsListView.getFooterViewsCount() <= 0) {
			newsListView.addFooterView(footerView);
		}
		loadHintContainer.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
		// The offset is pageIndex * 20: after two loaded pages pageIndex is 2, so the next request
		// starts at 40.
		new NewsLoadThread(this, pageIndex * 20).start();
	}

	void onNewsLoaded() {
		if (newsPage != null) {
			List items = newsPage.getItems();
			newsAdapter.addNews(items);
			long totalCount = newsPage.getTotalCount();
			// With a total of 45 and 40 items shown, the hint stays; once 45 are shown, the footer
			// is removed.
			if (newsAdapter.getCount() >= totalCount) {
				if (newsListView.getFooterViewsCount() > 0) {
					newsListView.removeFooterView(footerView);
				}
			} else {
				showLoadHint("点击查看更多...");
			}
			pageIndex++;
		}
	}

	void onLoadFailed() {
		showLoadHint("加载失败，点击刷新！");
	}

	final void showLoadHint(String hintMessage) {
		// The footer may have been removed after everything loaded, so it is added back before the
		// hint is shown.
		if (newsListView.getFooterViewsCount() <= 0) {
			newsListView.addFooterView(footerView);
		}
		loadHintContainer.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.GONE);
		loadHintText.setText(hintMessage);
	}

	public void onClick(View view) {
		if (view == loadHintContainer) {
			loadNextPage();
		}
	}

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		getTitleBar().setTitle(getString(R.string.newsTitle));
		footerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.sell_ticket_google_list_item_loading, null);
		loadingContainer = (ViewGroup) footerView
				.findViewById(R.id.vgLoadingContainer);
		loadHintContainer = (ViewGroup) footerView
				.findViewById(R.id.vgLoadHintContainer);
		loadHintContainer.setOnClickListener(this);
		loadHintText = (TextView) footerView.findViewById(R.id.tvLoadHint);

		newsListView = (ListView) findViewById(R.id.lvNews);
		// The footer is added before setAdapter, which older ListView versions require.
		newsListView.addFooterView(footerView);
		newsListView.setOnItemClickListener(this);

		newsAdapter = new NewsListAdapter(this);
		newsListView.setAdapter(newsAdapter);

		loadNextPage();
	}

	protected void onResume() {
		super.onResume();
	}

	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		TransferInfo newsInfo = (TransferInfo) adapterView
				.getItemAtPosition(position);
		// The footer row carries no item, so taps on it stop at this null check.
		if (newsInfo != null) {
			Intent intent = new Intent(this, NewsDetails.class);
			intent.putExtra("news", newsInfo);
			startActivity(intent);
		}
	}
}
