package com.belnorel.android.train.ads;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Makes the ad banner of a screen's ad container.
 */
public final class AdFactory {

	/** The banner in container, or null when the screen has no container. */
	public static AdBanner create(Activity activity, ViewGroup container) {
		return container == null ? null : new AdBanner(activity, container);
	}
}
