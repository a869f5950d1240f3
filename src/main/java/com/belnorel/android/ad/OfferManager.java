/*
 * Defines the common base for offer-wall providers and the factory that chooses one by type code.
 * A subclass is built by reflection. Points reported by the provider go through awardPoints, which
 * adds any unsent history from shared preferences and sends the total to AdManager. The result
 * comes back through OfferCallback and reaches the listener as messages on the handler's thread.
 */
package com.belnorel.android.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.belnorel.android.log.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 积分墙管理基类, 管理积分操作，以及通知显示积分墙的时机.
 * 
 * 该类不是轻量级单例，每次请求都会创建新的实例.
 */
public abstract class OfferManager {

	/**
	 * Built when the instance is constructed, so the handler binds to the constructing thread's
	 * Looper. That thread must have one, or construction fails.
	 */
	private OfferHandler handler = new OfferHandler(this);

	/**
	 * Type codes 10, 20 and 30 each map to the fully qualified name of a subclass. The names are
	 * loaded by reflection, so a renamed class makes create return null.
	 */
	private static final HashMap managerClasses = new HashMap();
	static {
		managerClasses.put(10, "com.belnorel.android.ad.offerManager.WapsOfferManager");
		managerClasses.put(20, "com.belnorel.android.ad.offerManager.YoumiOfferManager");
		managerClasses.put(30, "com.belnorel.android.ad.offerManager.DianjinOfferManager");
	}

	private OfferListener listener;
	private String prefsKey;
	protected Context context;
	/**
	 * The sum of stored history and the latest award. OfferCallback.onError reads it to save the
	 * unsent amount.
	 */
	protected int totalPoints = 0;

	/**
	 * Returns null for an unmapped type or when instantiate fails.
	 */
	public static OfferManager create(int type, Context context) {
		String className = (String) managerClasses.get(type);
		if (!TextUtils.isEmpty(className)) {
			return instantiate(className, context);
		}
		return null;
	}

	/**
	 * The class needs a public constructor that takes a single Context. Every reflection failure
	 * is logged and turned into a null return, not an exception.
	 */
	private static OfferManager instantiate(String className, Context context) {
		OfferManager instance = null;
		Constructor constructor;
		try {
			Class clazz = Class.forName(className);
			constructor = clazz.getConstructor(new Class[] { Context.class });
			instance = (OfferManager) constructor.newInstance(new Object[] { context });
		} catch (ClassNotFoundException e) {
			DebugLog.error("OfferManager", e.getMessage());
		} catch (SecurityException e) {
			DebugLog.error("OfferManager", e.getMessage());
		} catch (NoSuchMethodException e) {
			DebugLog.error("OfferManager", e.getMessage());
		} catch (IllegalArgumentException e) {
			DebugLog.error("OfferManager", e.getMessage());
		} catch (InstantiationException e) {
			DebugLog.error("OfferManager", e.getMessage());
		} catch (IllegalAccessException e) {
			DebugLog.error("OfferManager", e.getMessage());
		} catch (InvocationTargetException e) {
			DebugLog.error("OfferManager", e.getMessage());
		}
		return instance;
	}

	public OfferManager(Context context, String prefsKey) {
		this.prefsKey = prefsKey;
		this.context = context;
	}

	public abstract void start();

	public void showOffers(Context context) {
	}

	/**
	 * 设置积分墙监听.
	 * 
	 * @param listener
	 *            监听
	 */
	public final void setListener(OfferListener listener) {
		this.listener = listener;
	}

	public void stop() {
	}

	/**
	 * For example, stored history 5 and an award of 10 give a total of 15. Ready is signalled, and
	 * 15 is sent to AdManager along with this manager's preferences key.
	 */
	public final synchronized void awardPoints(int points) {
		SharedPreferences prefs = this.context.getSharedPreferences("offerProperties", Context.MODE_PRIVATE);
		int historyPoints = prefs.getInt(this.prefsKey, 0);
		DebugLog.debug("OfferManager", "history points:" + historyPoints + ", award points:" + points);
		this.totalPoints = (historyPoints + points);
		// A total of zero or less skips the server request and reports the award at once.
		if (totalPoints > 0) {
			this.handler.obtainMessage(OfferHandler.READY).sendToTarget();
			AdManager.getInstance(this.context).requestAdInfoAsync(totalPoints, this.prefsKey, new OfferCallback(this, points,
					historyPoints));
		} else {
			sendAwardResult(points, historyPoints);
		}
	}

	public void fetchPoints() {
	}

	public final void reportFailure() {
		Message msg = this.handler.obtainMessage(OfferHandler.ERROR);
		msg.sendToTarget();
	}

	protected final void notifyReady() {
		if (this.listener != null)
			this.listener.onReady();
	}

	protected final void notifyAwarded() {
		if (this.listener != null)
			this.listener.onAwarded();
	}

	protected final void notifyFailed() {
		if (this.listener != null)
			this.listener.onFailed();
	}

	/**
	 * Uses commit, so the value is written synchronously before the callback continues.
	 */
	protected final void saveHistoryPoints(int points) {
		SharedPreferences prefs = this.context.getSharedPreferences("offerProperties", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(this.prefsKey, points);
		editor.commit();
	}

	/**
	 * arg1 and arg2 are filled in, but OfferHandler reads neither.
	 */
	protected final void sendAwardResult(int points, int historyPoints) {
		Message msg = this.handler.obtainMessage(OfferHandler.AWARDED);
		msg.arg1 = points;
		msg.arg2 = historyPoints;
		msg.sendToTarget();
	}
}
