/*
 * Drives the news list screen, opened from the main grid's seventh cell, against the replacement
 * app server. It checks that the list loads 20 rows a page and that its footer hint loads the next
 * page or offers a retry after a failure. It also checks that the footer goes away once every item
 * is shown, and that a tapped row opens the details screen, whose web view reports progress and
 * load failure. Each test opens the list with openNews and then calls waitFor, which runs the main
 * looper until the adapter count and footer hint match. tearDown resets AppServer after each test,
 * because tests change its failing list.
 */
package com.belnorel.android.train.activity;

import static com.belnorel.android.train.JobSteps.openFromGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnorel.android.train.JobSteps;
import com.belnorel.android.train.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.AppServer;

/** News (Main grid 7): pages of 20 from getNews.php, the footer, and the article. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

	@After
	public void tearDown() {
		AppServer.reset();
	}

	/**
	 * The seventh grid cell opens the news list; openFromGrid returns the started activity cast to
	 * the given class.
	 */
	private static NewsListActivity openNews() {
		return openFromGrid(7, NewsListActivity.class);
	}

	/** Runs the main looper until the list holds count rows, or the footer shows the hint. */
	private static void waitFor(NewsListActivity news, int count, String hint) {
		// The hint view is fetched once, before waiting, so the condition only reads its text. A
		// null hint waits on the count alone, which is needed after the last page because the
		// footer is then removed.
		TextView hintView = (TextView) news.footerView.findViewById(R.id.tvLoadHint);
		JobSteps.waitFor(() -> news.newsAdapter.getCount() == count
				&& (hint == null || hint.equals(hintView.getText().toString())));
	}

	@Test
	public void listPagesByTwentyAndATapOpensTheArticle() throws Exception {
		NewsListActivity news = openNews();
		// A first page of 20 rows, with the footer asking to see more, means the server holds more
		// items than one page.
		waitFor(news, 20, "点击查看更多...");
		View row = news.newsAdapter.getView(0, null, news.newsListView);
		assertEquals("春运火车票预售期调整为20天", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("铁道部(2012-12-21)", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
		// The first item carries the "new" flag and its icon shows. The 20th lacks it, and its
		// icon is INVISIBLE rather than GONE, so the row keeps its layout.
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivIsNews).getVisibility());
		row = news.newsAdapter.getView(19, null, news.newsListView);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.ivIsNews).getVisibility());

		// Tapping the footer container asks for the next page. The server holds 24 items, so the
		// second page adds 4, and the list, having reached the total, drops its footer.
		news.footerView.findViewById(R.id.vgLoadHintContainer).performClick();
		waitFor(news, 24, null);
		assertEquals(0, news.newsListView.getFooterViewsCount());

		// The click only records the details intent, so the test builds NewsDetails from it with
		// Robolectric.
		news.newsListView.performItemClick(null, 0, 0);
		Intent intent = shadowOf(news).getNextStartedActivity();
		NewsDetails details = Robolectric.buildActivity(NewsDetails.class, intent).setup().get();
		WebView web = (WebView) details.findViewById(R.id.wvNews);
		assertEquals("http://www.service.example/ti/news/1024.html", shadowOf(web).getLastLoadedUrl());
		// Calling the chrome client directly stands in for page progress; the process view's first
		// child shows the percentage.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("正在加载:40%", ((TextView) details.getProcessView().getChildAt(0)).getText().toString());

		// A failed load: the WebView reports the error, then finishes the page; the failure stays shown.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", web.getUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertEquals("内容加载失败:net::ERR_FAILED", ((TextView) details.getProcessView().getChildAt(0)).getText().toString());
		// The error is still shown, and the switcher keeps the process view in front even though
		// onPageFinished came after onReceivedError.
		assertSame(details.getProcessView(), details.getSwitcher().getCurrentView());
		// After onRetry, a page that finishes with no error switches the web content back in front
		// of the process view.
		details.onRetry();
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertNotSame(details.getProcessView(), details.getSwitcher().getCurrentView());
	}

	@Test
	public void aFailedPageShowsRetryAndTheLastPageDropsTheFooter() throws Exception {
		NewsListActivity news = openNews();
		waitFor(news, 20, "点击查看更多...");
		AppServer.failing.add("getNews.php");
		news.footerView.findViewById(R.id.vgLoadHintContainer).performClick();
		waitFor(news, 20, "加载失败，点击刷新！");
		assertEquals(1, news.newsListView.getFooterViewsCount());

		AppServer.failing.clear();
		news.footerView.findViewById(R.id.vgLoadHintContainer).performClick();
		waitFor(news, 24, null);
		assertEquals(0, news.newsListView.getFooterViewsCount());
		assertEquals("20", AppServer.received().stream().filter(r -> r.name.equals("getNews.php")).reduce((a, b) -> b)
				.get().params.get("start")); // the last page asked (Main's update check runs on its own thread)
	}

	@Test
	public void detailsWithoutNewsFinishes() {
		// Built without an intent extra, the details screen has no article to show and finishes
		// itself during setup.
		assertTrue(Robolectric.buildActivity(NewsDetails.class).setup().get().isFinishing());
	}
}
