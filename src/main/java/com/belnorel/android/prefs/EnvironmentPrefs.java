/*
 * Keeps one boolean flag, through the application Context, in the file that AppConfig's default
 * environmentKey also names for clientId. The flag reads false until agreeDisclaimer commits true,
 * and nothing here clears it.
 */
package com.belnorel.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用环境设置：是否已同意免责声明（prefs "app_environment"，键 "agree"）
 */
public final class EnvironmentPrefs {
	private final SharedPreferences prefs;

	private EnvironmentPrefs(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("app_environment", Context.MODE_PRIVATE);
	}

	public static EnvironmentPrefs getInstance(Context context) {
		return new EnvironmentPrefs(context);
	}

	public boolean isDisclaimerAgreed() {
		return prefs.getBoolean("agree", false);
	}

	public void agreeDisclaimer() {
		prefs.edit().putBoolean("agree", true).commit();
	}
}
