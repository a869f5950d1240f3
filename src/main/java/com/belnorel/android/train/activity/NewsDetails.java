/*
 * The activity finishes at once when the "news" extra is missing. Loading goes through onRetry,
 * which onCreate calls once and which is also this screen's RetryListener hook: it puts up the
 * loading view and starts the WebView load, with DetailsWebViewClient and DetailsChromeClient
 * attached to the page. The ViewSwitcher and ProcessView found in onCreate are exposed through
 * getSwitcher and getProcessView.
 */
package com.belnorel.android.train.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.RetryListener;
import com.belnorel.android.train.model.TransferInfo;

/**
 * Shows one news page in a WebView. The item comes in the "news" extra, and its url field
 * holds the page URL.
 */
public class NewsDetails extends EXBaseActivity implements View.OnClickListener,
		RetryListener {
	private WebView webView;

	private View resultView;
	private ViewSwitcher switcher;
	private ProcessView processView;
	private TransferInfo news;

	public NewsDetails() {
		super(R.layout.news_details);
	}

	public void onClick(View view) {

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getTitleBar().setTitle(getString(R.string.newsDetailsTitle));

		news = (TransferInfo) getIntent().getSerializableExtra("news");
		// Returning right after finish keeps the view setup and onRetry from running with a null
		// item.
		if (news == null) {
			finish();
			return;
		}

		switcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);
		processView = (ProcessView) findViewById(R.id.pvProcessView);
		resultView = findViewById(R.id.llayResultShow);

		webView = (WebView)findViewById(R.id.wvNews);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new DetailsWebViewClient(this));
		webView.setWebChromeClient(new DetailsChromeClient(this));
		
		onRetry();
	}
	
	@Override  
    protected void onResume() {  
		super.onResume();  
		
    }	

	@Override
	public final void onRetry() {
		// Reuses the same item on every retry, so each retry reloads the same URL.
		String url = news.getUrl();
		showLoading("正在加载...");
		webView.loadUrl(url);
	}

	@Override
	public final ViewSwitcher getSwitcher() {
		return switcher;
	}

	@Override
	public final ProcessView getProcessView() {
		return processView;
	}

	/**
	 * The default loading state shows the loading view with no message text.
	 */
	@Override
	protected final void showDefaultLoading() {
		showLoading(null);
	}
}
