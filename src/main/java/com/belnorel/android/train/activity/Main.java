/*
 * Home screen: builds a grid of eight navigation entries that each open a feature screen, plus
 * buttons for a web page, feedback and a manual update check. On creation it shows the disclaimer
 * screen until it has been agreed, otherwise it pushes an ad, and then it starts a silent update
 * check. The Updater reports to UpdateCallback, which reads and writes this activity's
 * package-private fields (dialogs, version and update texts, silentUpdateCheck). silentUpdateCheck
 * decides whether results surface as dialogs and toasts. The back key asks for confirmation before
 * exiting.
 */
package com.belnorel.android.train.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnorel.android.ad.AdManager;
import com.belnorel.android.prefs.EnvironmentPrefs;
import com.belnorel.android.device.AppConfig;
import com.belnorel.android.device.Updater;
import com.belnorel.android.service.request.DeviceInfoRequest;
import com.belnorel.android.train.R;
import com.belnorel.android.train.adapter.NavAdapter;
import com.belnorel.android.train.adapter.NavItem;
import com.belnorel.android.train.sellTicket.SellTicketCompositeQuery;
import com.belnorel.android.train.trainInfo.activity.FavoriteView;
import com.belnorel.android.train.trainInfo.activity.LeftTicketActivity;
import com.belnorel.android.train.trainInfo.activity.PassTrainInfoActivity;
import com.belnorel.android.train.trainInfo.activity.TrainInfoActivity;
import com.belnorel.android.train.trainInfo.activity.TrainLaterActivity;
import com.belnorel.android.train.trainInfo.activity.TransferActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Main extends EXBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private GridView navGrid;
	private ImageButton homePageButton;
	private ImageButton feedbackButton;
	private ImageButton updateButton;
	private MenuItem helpMenuItem;
	private MenuItem aboutMenuItem;
	Updater updateChecker;
	TextView versionText;
	TextView updateInfoText;
	ProgressDialog checkingDialog;
	ProgressDialog downloadDialog;
	/**
	 * True for the automatic check started in onCreate and false once the update button is
	 * pressed. While true, UpdateCallback shows no dialog or toast, only the banner text.
	 */
	boolean silentUpdateCheck;

	public Main() {
		super(R.layout.activity_main);
		hideTitleBar();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The menu ids are not used for lookup; onOptionsItemSelected matches the selected item by
		// reference against these two fields.
		helpMenuItem = menu.add(Menu.NONE, 0, Menu.NONE, "帮助");
		aboutMenuItem = menu.add(Menu.NONE, 1, Menu.NONE, "关于");

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		super.onOptionsItemSelected(menuItem);

		if (menuItem == helpMenuItem) {
			Intent intent = new Intent(this, Help.class);
			this.startActivity(intent);
		} else if (menuItem == aboutMenuItem) {
			Intent intent = new Intent(this, About.class);
			this.startActivity(intent);
		}

		return true;
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Treats a null active network as offline and shows the toast itself, so callers only need to
	 * skip their action when this returns false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		boolean available = connectivityManager.getActiveNetworkInfo() != null;
		if (!available) {
			showToast("没有网络连接，请检查网络连接设置!");
		}
		return available;
	}

	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle bundle) {
		// Marks the launch-time update check started at the end of this method as silent.
		silentUpdateCheck = true;
		super.onCreate(bundle);

		// The listener is attached before checkUpdate runs below, so the result of the launch
		// check reaches UpdateCallback.
		updateChecker = new Updater(this);
		updateChecker.setListener(new UpdateCallback(this));
		versionText = (TextView) findViewById(R.id.tvVersion);
	    // The label is the app name, a space, then the version name from AppConfig.
	    String versionNameLabel = getString(R.string.app_name) + " " + AppConfig.getInstance(this).getAppVerName();
	    versionText.setText(versionNameLabel);
		// Stays hidden until UpdateCallback finds a newer version and shows it in place of
		// versionText.
		updateInfoText = (TextView) findViewById(R.id.tvUpdateInfo);
		updateInfoText.setVisibility(View.GONE);
		homePageButton = (ImageButton) findViewById(R.id.btHomePage);
		homePageButton.setOnClickListener(this);

		feedbackButton = (ImageButton) findViewById(R.id.btFeedback);
		feedbackButton.setOnClickListener(this);
		updateButton = (ImageButton) findViewById(R.id.btUpdate);
		updateButton.setOnClickListener(this);

		List<NavItem> navItems = new ArrayList<NavItem>();

		NavItem leftTicketItem = new NavItem();
		leftTicketItem.setIconRes(R.drawable.nav_left_ticket);
		leftTicketItem.setLabel(getString(R.string.navLeftTicketInfo));
		NavItem trainInfoItem = new NavItem();
		trainInfoItem.setIconRes(R.drawable.nav_train_info);
		trainInfoItem.setLabel(getString(R.string.navTrainInfo));
		NavItem passTrainItem = new NavItem();
		passTrainItem.setIconRes(R.drawable.nav_pass_train_info);
		passTrainItem.setLabel(getString(R.string.navPassTrainInfo));
		NavItem transferItem = new NavItem();
		transferItem.setIconRes(R.drawable.nav_transfer);
		transferItem.setLabel(getString(R.string.navTransfer));
		NavItem lateInfoItem = new NavItem();
		lateInfoItem.setIconRes(R.drawable.nav_train_later);
		lateInfoItem.setLabel(getString(R.string.navLateInfo));
		NavItem sellTicketItem = new NavItem();
		sellTicketItem.setIconRes(R.drawable.nav_sell_ticket);
		sellTicketItem.setLabel(getString(R.string.navSellTicket));
		NavItem favoritesItem = new NavItem();
		favoritesItem.setIconRes(R.drawable.nav_favorite);
		favoritesItem.setLabel(getString(R.string.navFavorites));
		NavItem newsItem = new NavItem();
		newsItem.setIconRes(R.drawable.nav_news);
		newsItem.setLabel(getString(R.string.navNews));

		NavItem updateItem = new NavItem();
		updateItem.setIconRes(R.drawable.nav_app_update);
		updateItem.setLabel(getString(R.string.navUpdate));

		NavItem feedbackItem = new NavItem();
		feedbackItem.setIconRes(R.drawable.nav_feedback);
		feedbackItem.setLabel(getString(R.string.navFeedback));

		NavItem moreItem = new NavItem();
		moreItem.setIconRes(R.drawable.nav_home_page);
		moreItem.setLabel(getString(R.string.navMore));

		// Only these eight items go into the grid, and their order fixes positions 0 to 7 that
		// onItemClick switches on. Reordering them here means changing that switch too.
		navItems.add(leftTicketItem);
		navItems.add(trainInfoItem);
		navItems.add(passTrainItem);
		navItems.add(transferItem);
		navItems.add(lateInfoItem);
		navItems.add(sellTicketItem);
		navItems.add(favoritesItem);
		navItems.add(newsItem);

		NavAdapter navAdapter = new NavAdapter(this, navItems);
		navGrid = (GridView) findViewById(R.id.gvNav);

		navGrid.setAdapter(navAdapter);
		navGrid.setOnItemClickListener(this);

		// The disclaimer screen uses R.layout.disclaimer as its request code. The ad is pushed
		// only when the disclaimer had already been agreed before this launch.
		boolean firstEntered = !EnvironmentPrefs.getInstance(this)
				.isDisclaimerAgreed();
		if (firstEntered) {
			Intent intent = new Intent(this, DisclaimerActivity.class);
			startActivityForResult(intent, R.layout.disclaimer);
		}

		if (!firstEntered) {
			AdManager.getInstance(this).pushAd();
		}

		// Runs on every creation in silent mode, whatever the disclaimer outcome.
		updateChecker.checkUpdate();
	}

	public void onItemClick(AdapterView adapterView, View view, int position,
			long itemId) {
		// Only clicks from the navigation grid are handled. Position 1, train info, also needs a
		// network connection, while the other entries open without a check.
		int viewId = adapterView.getId();
		if (viewId == navGrid.getId()) {
			Intent intent;
			switch (position) {
			case 0:
				intent = new Intent(this, LeftTicketActivity.class);
				startActivity(intent);
				break;
			case 1:
				if (isNetworkAvailable()) {
					intent = new Intent(this, TrainInfoActivity.class);
					startActivity(intent);
				}
				break;
			case 2:
				intent = new Intent(this, PassTrainInfoActivity.class);
				startActivity(intent);
				break;
			case 3:
				intent = new Intent(this, TransferActivity.class);
				startActivity(intent);
				break;
			case 4:
				intent = new Intent(this, TrainLaterActivity.class);
				startActivity(intent);
				break;
			case 5:
				intent = new Intent(this, SellTicketCompositeQuery.class);
				startActivity(intent);
				break;
			case 6:
				intent = new Intent(this, FavoriteView.class);
				startActivity(intent);
				break;
			case 7:
				intent = new Intent(this, NewsListActivity.class);
				startActivity(intent);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the back key and shows a non-cancelable confirm dialog: confirm goes to
		// ExitConfirmListener and cancel goes to CancelClickListener. Other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage("是否确认退出?").setCancelable(false)
					.setPositiveButton("确定", new ExitConfirmListener(this))
					.setNegativeButton("取消", new CancelClickListener(this));
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View view) {
		if (view == homePageButton) {
			AppConfig appConf = AppConfig.getInstance(this);
			DeviceInfoRequest devInfoReq = new DeviceInfoRequest();
			devInfoReq.setDeviceInfo(appConf);

			// If encoding the device info fails, the page opens without a query string.
			String extraParams = "";
			try {
				extraParams = "?" + devInfoReq.encode();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Uri uri = Uri.parse("http://m.trainapp.example/apps.php" + extraParams);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			startActivity(intent);
		} else if (view == feedbackButton) {
			Intent feedbackIntent = new Intent(this, FeedbackSubmit.class);
			startActivity(feedbackIntent);
		} else if (view == updateButton) {
			// A manual check is not silent, so UpdateCallback reports the result with dialogs or
			// toasts. Without a network only the toast from isNetworkAvailable appears and no
			// check starts.
			silentUpdateCheck = false;
			if (isNetworkAvailable()) {
				if (!silentUpdateCheck) {
					// The checking dialog is created once and reused; UpdateCallback dismisses it
					// in onUpdateInfo or onError.
					if (checkingDialog == null) {
						checkingDialog = new ProgressDialog(this);
						checkingDialog.setMessage("正在检查更新...");
						checkingDialog.setCancelable(false);
					}
					checkingDialog.show();
				}
				updateChecker.checkUpdate();
			}
		}
	}

}
