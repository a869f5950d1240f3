package com.belnorel.android.train;

import com.belnorel.android.AppBootstrap;
import com.belnorel.android.ad.AdManager;
import com.belnorel.android.log.DebugLog;
import com.belnorel.android.prefs.EnvironmentPrefs;
import com.belnorel.android.device.AppConfig;
import com.belnorel.android.device.FunctionRecorder;
import com.belnorel.android.device.Updater;

public class TrainInfoApp extends AppEnvironment {

    private static final String TAG = TrainInfoApp.class.getSimpleName();

	/**
	 * Called when the application is starting, before any other application
	 * objects have been created. Implementations should be as quick as
	 * possible (for example using lazy initialization of state) since the time
	 * spent in this function directly impacts the performance of starting the first
	 * Activity, Service, or BroadcastReceiver in a process.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		EnvironmentPrefs.getInstance(this);
		
		DebugLog.enabled = false;
		AppBootstrap.setAppName("trainInfo");
        // These server URLs are set before AdManager.activate and AppBootstrap.initialize below.
        FunctionRecorder.setServerUrl("http://www.service.example/ti/ws/1/functionRecord.php");
        Updater.setServerUrl("http://www.service.example/ti/ws/1/updateCheck.php");
        AdManager.setUpdateUrl("http://www.service.example/ti/ws/1/awardPoints.php");
        AdManager.setQueryUrl("http://www.service.example/ti/ws/1/getAdInfo.php");
		
		// Copies the name set by AppBootstrap.setAppName above, so that call must come first.
		AppConfig.appName = AppBootstrap.getAppName();
		AppConfig.environmentKey = "app_environment";
		
		// Activation runs after the ad URLs are set and before AppBootstrap.initialize.
		AdManager.activate();
		
		AppBootstrap.initialize(this);
		initialize(this);
		
		// The adapter ids are assigned only after bootstrap initialization has run.
		AdManager.defaultAdapterId = 80;
		AdManager.pointsAdapterId = 10;
		
		DebugLog.debug(TAG, "Application onCreate");
	}
}
