/*
 * Base for banner ad adapters, picked by numeric id from a static table of class names and built
 * by reflection around the hosting AdContainer. Subclasses implement loadAd and hideAd and place
 * their view with addViewToContainer. They call notifyListener once their content is ready, so
 * that the listener set by the container can react. The unit id is stored here so the container
 * can report it with each counted press.
 */
package com.belnorel.android.ad;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belnorel.android.log.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public abstract class AdAdapter {

	/**
	 * Keys are Integer ids and values are fully qualified class names, filled once in the static
	 * block below.
	 */
	private static final HashMap adapterClasses = new HashMap();
	private static final String TAG = AdAdapter.class.getSimpleName();

	private String adUnitId;
	protected AdContainer container;
	private AdReadyListener listener;

	public AdAdapter(AdContainer container) {
		this.container = container;
	}

	/**
	 * The int id is boxed to Integer for the lookup, so it matches the keys put below. An id with
	 * no entry, such as 15, returns null without touching reflection.
	 */
	public static AdAdapter createAdapter(int adapterId, AdContainer container) {
		final String adapterClassName = (String) adapterClasses.get(adapterId);

		if (TextUtils.isEmpty(adapterClassName)) {
			return null;
		}
		return instantiate(adapterClassName, container);
	}

	/**
	 * The class needs a public constructor that takes exactly an AdContainer, because
	 * getConstructor finds only public ones. Any reflective failure, including an exception thrown
	 * by that constructor, is logged and gives null.
	 */
	private static AdAdapter instantiate(String className, AdContainer container) {
		AdAdapter adapter;
		try {
			Class<?> adapterClass = Class.forName(className);
			Constructor<?> constructor = adapterClass.getConstructor(AdContainer.class);
			adapter = (AdAdapter) constructor.newInstance(container);
		} catch (ClassNotFoundException e) {
			adapter = null;
			DebugLog.error(TAG, e.getMessage());
		} catch (SecurityException e) {
			adapter = null;
			DebugLog.error(TAG, e.getMessage());
		} catch (NoSuchMethodException e) {
			adapter = null;
			DebugLog.error(TAG, e.getMessage());
		} catch (IllegalArgumentException e) {
			adapter = null;
			DebugLog.error(TAG, e.getMessage());
		} catch (InstantiationException e) {
			adapter = null;
			DebugLog.error(TAG, e.getMessage());
		} catch (IllegalAccessException e) {
			adapter = null;
			DebugLog.error(TAG, e.getMessage());
		} catch (InvocationTargetException e) {
			adapter = null;
			DebugLog.error(TAG, e.getMessage());
		}
		return adapter;
	}

	public abstract void loadAd();

	public abstract void hideAd();

	public static void reserve() {

	}

	public final String getAdUnitId() {
		return adUnitId;
	}

	/**
	 * Fills the width, wraps the height and centres the view. A view that already has a parent is
	 * skipped, since Android refuses to add a view that already has one.
	 */
	protected final void addViewToContainer(View view) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		if (view.getParent() == null) {
			container.addView(view, lp);
		}
	}

	/**
	 * Does nothing until setListener has been given a non-null listener.
	 */
	public final void notifyListener() {
		if (listener != null) {
			listener.onReady();
		}
	}

	public final void setListener(AdReadyListener listener) {
		this.listener = listener;
	}

	static {
		// Ids step by 10 from 10 to 80. AdManager.defaultAdapterId starts at 10 and
		// pointsAdapterId at 20.
		adapterClasses.put(Integer.valueOf(10), "com.belnorel.android.ad.adapter.DomobAdapter");
		adapterClasses.put(Integer.valueOf(20), "com.belnorel.android.ad.adapter.WapsAdapter");
		adapterClasses.put(30, "com.belnorel.android.ad.adapter.YoumiAdapter");
		adapterClasses.put(40, "com.belnorel.android.ad.adapter.AdWoAdapter");
		adapterClasses.put(50, "com.belnorel.android.ad.adapter.DianjinAdapter");
		adapterClasses.put(60, "com.belnorel.android.ad.adapter.VponAdapter");
		adapterClasses.put(70, "com.belnorel.android.ad.adapter.SmartmadAdapter");
		adapterClasses.put(80, "com.belnorel.android.ad.adapter.AdMobAdapter");
	}

	public final void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
}
