/*
 * Collects app, device, SIM and network facts for one instance. The constructor reads the package
 * version, a persisted client UUID, telephony values and the active network type. The getters
 * return those values, together with live Build and Locale values and fixed strings. getInstance
 * builds a new instance on every call, so each call repeats these reads. Fields that are never set
 * stay null, or 0 for the version code.
 */
package com.belnorel.android.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备与应用信息，随每个自有服务器请求加密发送（ci参数）
 */
public final class AppConfig {
	/**
	 * Shared by all instances and never assigned in this class; getAppName returns whatever value
	 * was last assigned to it from outside.
	 */
	public static String appName;
	/** 保存客户端UUID的SharedPreferences文件名 */
	public static String environmentKey = "app_environment";

	private int appVerCode;
	private String appVerName;
	private String clientUuid;
	private String imei;
	private String imsi;
	private String iccid;
	private String spn;
	private String mobile;
	private String networkType;

	private AppConfig(Context context) {
		try {
			// If the package lookup fails, appVerCode stays 0 and appVerName stays null.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVerCode = info.versionCode;
			appVerName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// 本应用的包总能找到
		}

		// The UUID is read from the file named by environmentKey. On the first run it is generated
		// and committed synchronously, and later instances reuse the same value until the app data
		// is cleared.
		SharedPreferences prefs = context.getSharedPreferences(environmentKey, Context.MODE_PRIVATE);
		clientUuid = prefs.getString("clientId", null);
		if (clientUuid == null) {
			clientUuid = UUID.randomUUID().toString();
			prefs.edit().putString("clientId", clientUuid).commit();
		}

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Read outside the try below, so spn is set even when the permission-guarded calls throw.
		spn = tm.getSimOperatorName();
		// 没有READ_PHONE_STATE授权时系统抛出SecurityException，这些值留空
		try {
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
			iccid = tm.getSimSerialNumber();
			mobile = tm.getLine1Number();
		} catch (SecurityException e) {
		}

		// getActiveNetworkInfo returns null when no network is active, which leaves networkType
		// null.
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network != null) {
			networkType = network.getTypeName();
		}
	}

	public static AppConfig getInstance(Context context) {
		return new AppConfig(context);
	}

	public String getAppName() {
		return appName;
	}

	public int getAppVerCode() {
		return appVerCode;
	}

	public String getAppVerName() {
		return appVerName;
	}

	public String getClientUuid() {
		return clientUuid;
	}

	public String getDeviceName() {
		return Build.MODEL;
	}

	public int getOsVerCode() {
		return Build.VERSION.SDK_INT;
	}

	public String getOsVerName() {
		return Build.VERSION.RELEASE;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getIccid() {
		return iccid;
	}

	public String getSpn() {
		return spn;
	}

	public String getMobile() {
		return mobile;
	}

	public String getType() {
		return "android";
	}

	public String getLanguage() {
		// Both values come from the current default Locale on each call, e.g. zh and CN for a
		// Chinese-China locale.
		return Locale.getDefault().getLanguage();
	}

	public String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	public String getChannel() {
		return "appChina";
	}

	public String getNetworkType() {
		return networkType;
	}
}
