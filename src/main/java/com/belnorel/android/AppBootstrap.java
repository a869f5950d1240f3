/*
 * Prepares process-wide app state at startup. initialize stores the context, opens the train info
 * database, records the version name and the first install time in the "app_environment"
 * preferences, then gets the AppConfig instance and logs whether ads are active. appName is held
 * statically and is set separately through setAppName. A database failure is logged and the rest
 * of initialize still runs, while any other exception ends the run with a single logged failure
 * line.
 */
package com.belnorel.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.belnorel.android.ad.AdManager;
import com.belnorel.android.device.AppConfig;
import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.db.TrainInfoDbHelper;

import java.util.Calendar;

/**
 * @description 应用环境
 */
public class AppBootstrap {
	private static final String TAG = AppBootstrap.class.getSimpleName();
	private static Context appContext;
	private static String appName;

	public static String getAppName() {
		return appName;
	}

	public static void setAppName(String appName) {
		AppBootstrap.appName = appName;
	}

	private static AppConfig appConfig;

	public static void initialize(Context context) {
		appContext = context;
		try {
			// Caught on its own so that a database failure still lets the install time and version
			// name be recorded.
			try {
				TrainInfoDbHelper.initDatabase(appContext);
			} catch (Exception e) {
				DebugLog.error(TAG, e.getMessage());
			}
			SharedPreferences prefs = appContext.getSharedPreferences("app_environment", Context.MODE_PRIVATE);
			String lastKnownVersionName = prefs.getString("lastVersionName", "");
			long lastKnownTimeInstall = prefs.getLong("lastInstallTimeMillis", 0);
			SharedPreferences.Editor edit = prefs.edit();

			// Set the first install time.
			Calendar c = Calendar.getInstance();
			// A stored 0 means nothing was saved yet, so the calendar keeps the current time. A
			// saved value later than now is clamped back to now, so a stored time one hour ahead
			// becomes the present time.
			if (lastKnownTimeInstall != 0) {
				c.setTimeInMillis(lastKnownTimeInstall);
			}
			final Calendar now = Calendar.getInstance();
			if (c.after(now)) {
				c = now;
			}
			lastKnownTimeInstall = c.getTimeInMillis();

			// Set the version name
			try {
				// On NameNotFoundException the previously stored name is written back unchanged,
				// or "" on the first run.
				lastKnownVersionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				DebugLog.error(TAG, "get version name error:" + e.getMessage());
			}
			// Read the version code
			try {
				int lastKnownVersionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				DebugLog.error(TAG, "get version error:" + e.getMessage());
			}

			edit.putString("lastVersionName", lastKnownVersionName);
			edit.putLong("lastInstallTimeMillis", lastKnownTimeInstall);
			// commit writes synchronously, so the values are on disk before AppConfig is obtained.
			edit.commit();
			appConfig = AppConfig.getInstance(appContext);

			DebugLog.debug(TAG, "app initialize success!");
			DebugLog.debug(TAG, "app name:" + appName);
			DebugLog.debug(TAG, "show ad:" + AdManager.isActive());
		} catch (Exception e) {
			DebugLog.error(TAG, "app initialize failed!");
		}
	}
}
