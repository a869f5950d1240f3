/*
 * Base screen that hands each subclass's layout id to an AdViewHelper, which is applied in
 * onCreate together with the title bar and, when enabled, ads. It also provides shared helpers for
 * toasts, sharing text and a loading state. Subclasses call super.onCreate first and only then use
 * getTitleBar or their views, as the shown subclasses do. The loading helpers flip a ViewSwitcher
 * between its two children by comparing against a ProcessView, and both of these come from methods
 * that subclasses override.
 */
package com.belnorel.android.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.RetryListener;
import com.belnorel.android.train.trainInfo.activity.share.ShareContent;
import com.belnorel.android.views.ToastHelper;
import com.belnorel.android.views.title.ExTitle;
import com.belnorel.android.views.title.TitleActionListener;

public abstract class EXBaseActivity extends Activity implements RetryListener,
		TitleActionListener
{

	private AdViewHelper titleHelper;

	private ShareContent shareInfo = null;

	public EXBaseActivity(int layoutId, boolean adEnabled)
	{
		super();

		titleHelper = new AdViewHelper(this, adEnabled);
		titleHelper.setTitleVisible(true);
		// Kept until onCreate, where it reaches the helper before apply runs.
		this.layoutId = layoutId;
	}

	public final void setShareInfo(ShareContent shareInfo)
	{
		this.shareInfo = shareInfo;
	}

	/**
	 * Number of loads in progress; begin and end calls must pair, and endLoading never lets the
	 * count drop below zero.
	 */
	int loadingCount;

	/**
	 * 显示指定消息的进度状态
	 * 
	 * @param message
	 * @param finished
	 */
	protected final void showProgress(String message, boolean finished)
	{
		ViewSwitcher switcher = getSwitcher();
		ProcessView processView = getProcessView();

		// A ViewSwitcher holds at most two children, so showNext toggles between them; checking
		// first keeps a second call from flipping back to the content.
		if (switcher.getCurrentView() != processView)
		{
			switcher.showNext();
		}

		processView.showMessage(message, finished);
	}

	/**
	 * 加载状态通知
	 * 
	 * @param loading
	 */
	protected void onLoadingChanged(boolean loading)
	{
	}

	public EXBaseActivity(int layoutId)
	{
		this(layoutId, false);
	}

	/**
	 * 显示指定消息的进度状态
	 * 
	 * @param loadingMessage
	 */
	protected final void showLoading(String loadingMessage)
	{
		ViewSwitcher switcher = getSwitcher();
		ProcessView processView = getProcessView();

		if (switcher.getCurrentView() != processView)
		{
			switcher.showNext();
		}

		processView
				.showLoading(loadingMessage == null ? "正在加载数据..." : loadingMessage);
	}

	protected final void showLoadingWithMessage(String message)
	{
		ViewSwitcher switcher = getSwitcher();
		ProcessView processView = getProcessView();

		if (switcher.getCurrentView() != processView)
		{
			switcher.showNext();
		}

		processView.showMessage(message, true);
	}

	public void showToast(String text)
	{
		Toast toast = ToastHelper.makeToast(this, text, Toast.LENGTH_SHORT);

		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.show();
	}

	@Override
	public void onRetry()
	{
	}

	private int layoutId;

	public final ExTitle getTitleBar()
	{
		return titleHelper.getTitle();
	}

	public final void hideTitleBar()
	{
		titleHelper.setTitleVisible(false);
	}

	protected final boolean isLoading()
	{
		return loadingCount > 0;
	}

	protected final void beginLoading()
	{
		loadingCount++;
		onLoadingChanged(isLoading());
	}

	/**
	 * Example: begin, begin, end leaves the count at 1, so isLoading stays true; an unmatched end
	 * at 0 is clamped back to 0 and still notifies with false.
	 */
	public final void endLoading()
	{
		loadingCount--;
		if (loadingCount < 0)
		{
			loadingCount = 0;
		}
		onLoadingChanged(isLoading());
	}

	/**
	 * Returns null here, while the show and hide helpers dereference both this and the
	 * ProcessView, so a subclass that uses those helpers must override both methods.
	 */
	public ViewSwitcher getSwitcher()
	{
		return null;
	}

	public ProcessView getProcessView()
	{
		return null;
	}

	/**
	 * 显示默认的加载提示.
	 */
	protected void showDefaultLoading()
	{
		this.showLoading(null);
	}

	protected final void showLoadFailed()
	{
		this.showLoadingWithMessage("加载失败,请点击重试...");
	}

	public final void hideLoading()
	{
		ViewSwitcher switcher = getSwitcher();
		ProcessView processView = getProcessView();
		// Flips back only when the process view is showing, so calling this while the content is
		// visible changes nothing.
		if (switcher.getCurrentView() == processView)
		{
			switcher.showNext();
		}
	}

	protected final void shareContent()
	{
		String summary = shareInfo != null ? shareInfo.getSummary() : null;
		String content = shareInfo != null ? shareInfo.getContent() : null;
		String shareTitle = shareInfo != null ? shareInfo.getTitle() : null;

		// With no share info or empty content nothing is sent; otherwise a separator, the app name
		// and a site line are appended, and a plain-text send intent is offered through a chooser
		// titled with the share title.
		if (content != null && content.length() > 0)
		{
			content += "\r\n";
			content += "==========\r\n";
			content += "*" + getString(R.string.app_name);
			content += "\r\n www.vendor.example";

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, summary);
			shareIntent.putExtra(Intent.EXTRA_TEXT, content);
			startActivity(Intent.createChooser(shareIntent, shareTitle));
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

		titleHelper.setLayoutResId(layoutId);
		titleHelper.setTitleActionListener(this);
		titleHelper.apply();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		titleHelper.refreshAds();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belnorel.android.views.title.TitleActionListener#onLeftClick()
	 */
	@Override
	public void onLeftClick()
	{
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belnorel.android.views.title.TitleActionListener#onRightClick()
	 */
	@Override
	public void onRightClick()
	{
		openOptionsMenu();
	}
}
